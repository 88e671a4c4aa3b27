package com.quatelor.grippertoolbox.gripper;

import com.quatelor.grippertoolbox.api.action.GripperAction;
import com.quatelor.grippertoolbox.api.gripper.AbstractGripper;
import com.quatelor.grippertoolbox.api.gripper.IVacuumGripper;
import com.quatelor.grippertoolbox.api.userkey.GripperUserKey;
import com.quatelor.grippertoolbox.common.util.ValidateUtil;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The VacuumGripper can be used by clamping jaw grippers that semantically both use
 * boolean IO signals to release and grip workpieces.
 * 
 * <p>
 * Furthermore it offers a releaseAsync method with one additional parameter.
 * This parameter is interpreted as the time in which the tool remains in the
 * state of releasing the workpiece.
 * 
 * <p>
 * The execution of its methods require specific entries in the IO configuration
 * of this tool's user information. These are described in the following table:
 * 
 * <table border="1">
 * <caption>Required/optional inputs and outputs for this specific tool type.</caption>
 * <thead>
 * <tr>
 * <th>Alias</th>
 * <th>Type</th>
 * <th>Usage</th>
 * <th>Relevant methods using this IO</th>
 * <th>Requirement</th>
 * </tr>
 * </thead>
 * <tbody>
 * <tr>
 * <td>GRIP</td>
 * <td>Boolean output</td>
 * <td>Gripping</td>
 * <td><code>
 * <li>{@link #gripAsync()}</li>
 * </code></td>
 * <td>Required</td>
 * </tr>
 * <tr>
 * <td>RELEASE</td>
 * <td>Boolean output</td>
 * <td>Releasing with a defined time</td>
 * <td><code>
 * <li>{@link #releaseAsync(int, TimeUnit)}</li>
 * </code></td>
 * <td>Required</td>
 * </tr>
 * </tbody>
 * </table>
 * 
 * <p>
 * In case of missing aliases in the tool's IO configuration these methods can't be executed.
 * If one of the mentioned aliases is not found, a SVC will be thrown that
 * indicates, that the operation is not supported by the tool. The cause for the
 * exception will contain elaborate details on this.
 * 
 * @see IVacuumGripper
 */
public class VacuumGripper extends AbstractGripper implements IVacuumGripper
{

    /**
     * Release that blows off the workpiece: both outputs are cleared, then 'RELEASE' is pulsed
     * true for the given duration.
     */
    private class DeflateReleaseAction extends GripperAction
    {
        private final int _deflateTime;

        /**
         * Converting a large value in a coarse unit to milliseconds can exceed the int range, and
         * the cast then wraps. For example, 2 seconds becomes 2000 ms.
         */
        DeflateReleaseAction(final int deflateTime, final TimeUnit timeUnit)
        {
            // convert to ms
            _deflateTime = (int) TimeUnit.MILLISECONDS.convert(deflateTime, timeUnit);
        }

        @Override
        public void execute()
        {
            // Both outputs are cleared first, so when 'RELEASE' is not configured the action still
            // drops the grip and returns at once.
            setOutput("GRIP", false);
            setOutput("RELEASE", false);

            final Set<String> releaseOutputs = VacuumGripper.this.getConfiguration().getOutputNames("RELEASE");
            // The pulse is only issued when a 'RELEASE' output exists; without it no deflate time
            // is waited.
            if (!releaseOutputs.isEmpty())
            {
                setOutput("RELEASE", true);
                // This blocks the executing action, not the caller, for the whole deflate time.
                sleep(_deflateTime);
                setOutput("RELEASE", false);
            }
        }
    }

    private static final Logger LOG = LoggerFactory.getLogger(VacuumGripper.class);

    public VacuumGripper(String name)
    {
        super(name);
    }

    /**
     * The default release reads the blow-off time in milliseconds from the user information.
     * Without that value it only logs and does nothing, so the workpiece stays gripped.
     */
    @Override
    @GripperUserKey(index = 1)
    public void releaseAsync()
    {
        final String key = "BLOWOFF_DURATION";
        final Number deflateParameter = getConfiguration().getParameters().get(key);
        if (deflateParameter == null)
        {
            final String warning = String.format("No '%s' parameter is configured in this tools user informations.", key);
            getTaskLogger().error(warning);
            LOG.warn(warning);
            return;
        }
        // A fractional value is truncated by intValue, so a setting of 150.7 gives 150 ms.
        releaseAsync(deflateParameter.intValue(), TimeUnit.MILLISECONDS);
    }

    @Override
    public void releaseAsync(final int deflateTime, final TimeUnit timeUnit)
    {
        // Zero is allowed and gives a pulse with no wait between setting and clearing 'RELEASE'.
        ValidateUtil.isTrue(deflateTime >= 0, "Argument 'deflateTime' must be greater or equal zero.");
        ValidateUtil.notNull(timeUnit, "Argument 'timeUnit' must not be null.");
        // Sub-millisecond units are rejected because converting them to milliseconds would
        // truncate; 500 microseconds would become 0.
        ValidateUtil.isTrue(timeUnit != TimeUnit.NANOSECONDS && timeUnit != TimeUnit.MICROSECONDS, "Argument 'timeUnit' must not be a fraction of a millisecond.");
        LOG.debug("Method call of releaseAsync({}, {}).", deflateTime, timeUnit);
        getActionExecutor().executeAsync(new DeflateReleaseAction(deflateTime, timeUnit));
    }

    @Override
    @GripperUserKey(index = 0)
    public void gripAsync()
    {
        LOG.debug("Method call of gripAsync().");
        // Gripping uses plain boolean switching: 'RELEASE' is cleared, then 'GRIP' is set.
        getActionExecutor().executeAsync(new BooleanIoAction("RELEASE", "GRIP"));
    }

}
