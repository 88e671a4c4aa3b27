package com.quatelor.grippertoolbox.gripper.zimmer;

import com.quatelor.common.CommonUtil;
import com.quatelor.grippertoolbox.api.config.IGripperConfiguration;
import com.quatelor.grippertoolbox.gripper.zimmer.communication.Ds402Action;
import com.quatelor.grippertoolbox.gripper.zimmer.communication.Ds402State;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base action to read and write to the Zimmer device. It bundles the
 * communication handling to the Zimmer device with methods taken from the
 * Zimmer documentation.
 * 
 */
abstract class AbstractZimmerAction extends Ds402Action
{
    private static final Logger LOG = LoggerFactory.getLogger(AbstractZimmerAction.class);
    /**
     * The device stores values as integers in hundredths. For example, 12.34 mm is sent as 1234.
     */
    private static final int CONVERSION_FACTOR = 100;
    private final IGripperConfiguration _configuration;
    private final ZimmerValues _valueCache;

    /**
     * Instantiates the abstract action.
     * 
     * @param configuration
     *            the gripper configuration handle
     * @param valueCache
     *            the zimmer value cache
     */
    protected AbstractZimmerAction(final IGripperConfiguration configuration,
            final ZimmerValues valueCache)
    {
        _configuration = configuration;
        _valueCache = valueCache;
    }

    /**
     * Exposes the gripper configuration handle.
     * 
     * @return the gripper configuration
     */
    protected IGripperConfiguration getConfiguration()
    {
        return _configuration;
    }

    /**
     * Sets the motion profile of the device.
     * 
     * @param profile
     *            the motion profile
     */
    protected void setMotionProfile(final MotionProfiles profile)
    {
        // Only requests the profile. Use waitForMotionProfile to block until the device reports it
        // back.
        setOutput("MOTION_PROFILE", profile.getProfileId());
    }

    /**
     * Blocks till the zimmer device confirms the last set motion profile.
     * 
     * @param profile
     *            the expected motion profile
     */
    protected void waitForMotionProfile(final MotionProfiles profile)
    {
        waitForIoValue("MOTION_PROFILE_IN", profile.getProfileId());
    }

    /**
     * Sets a value for a parameter on the zimmer device. The value is checked
     * to be inside the thresholds and the conversion factor of 100 is applied.
     * 
     * @param parameter
     *            handle of the parameter
     * @param value
     *            the target value of the parameter
     */
    protected void setParameter(final Parameter parameter, final double value)
    {
        // The range is checked before anything is written, so an out-of-range value leaves the
        // device unchanged.
        parameter.limitCheck(value);
        setParameterWithoutLimit(parameter, value);
    }

    /**
     * Sets a value for a parameter on the zimmer device without checking the
     * thresholds. The conversion factor of 100 is applied.
     * 
     * @param parameter
     *            handle of the parameter
     * @param value
     *            the target value of the parameter
     */
    protected void setParameterWithoutLimit(final Parameter parameter, final double value)
    {
        // Selecting the parameter ID comes first, because ID_VALUE then reflects the selected
        // parameter's current value.
        setOutput("PARAMETER_ID", parameter.getParameterID());

        final double actualValue = getIoValue("ID_VALUE").doubleValue() / CONVERSION_FACTOR;
        // The write is skipped when the device already holds the value, so the strobe handshake
        // and the cache update only happen on a change.
        if (!CommonUtil.areNearlyEqual(actualValue, value))
        {

            // Rounds to the nearest hundredth. For example, 1.239 becomes 124.
            final Integer rawIoValue = (int) Math.round(value * CONVERSION_FACTOR);
            setOutput("TARGET_VALUE", rawIoValue);
            sleep(50);
            // Strobe handshake: raise the strobe and wait for the acknowledge, then drop the
            // strobe and wait for the acknowledge to clear. The next parameter write depends on
            // this full cycle.
            setOutput("PARAMETER_STROBE", true);
            sleep(50);
            waitForIoValue("PARAMETER_ACK", true);

            setOutput("PARAMETER_STROBE", false);
            sleep(50);
            waitForIoValue("PARAMETER_ACK", false);
            // The cache is updated only after the device has acknowledged the write.
            _valueCache.set(parameter, value);
            LOG.trace("Parameter {} was set to {}.", parameter, value);
        }
    }

    /**
     * Resets occurring faults or restarts the shutdown and enable operation
     * command based on the situation.
     */
    protected void resetFaultsShutdownAndEnableOperation()
    {
        // A faulted drive needs a fault reset. Any other state is brought back by disabling
        // voltage. Either way the drive should end up in SWITCH_ON_DISABLED.
        if (getDs402State() == Ds402State.FAULT)
        {
            LOG.info("Drive has been in a fault state. "
                    + "Try to reset the fault by sending the reset fault command.");
            faultReset();
        }
        else
        {
            disableVoltage();
        }
        sleep90();
        // If SWITCH_ON_DISABLED is not reached, operation is not enabled, and the caller sees this
        // through the state check.
        if (tryWaitForDs402State(Ds402State.SWITCH_ON_DISABLED))
        {
            shutdownAndEnableOperation();
        }
    }

    /**
     * Puts the zimmer device 'in requested operation mode' state.
     */
    protected void shutdownAndEnableOperation()
    {
        // Walks the DS402 state machine in order. Each command waits for its state before the
        // next, because skipping a state is not accepted by the drive.
        shutdown();
        sleep90();
        waitForDs402State(Ds402State.READY_TO_SWITCH_ON);
        disableOperation();
        sleep90();
        waitForDs402State(Ds402State.SWITCHED_ON);
        enableOperation();
        sleep90();
        waitForDs402State(Ds402State.OPERATION_ENABLED);
    }

    /**
     * Exposes the default parameters.
     * 
     * @return zimmer parameters.
     */
    Map<String, Number> getDefaultParameters()
    {
        // Defaults come from the action configuration keyed "ALL", mapping parameter names to
        // values.
        return getConfiguration().getActionConfigurations().get("ALL").getParameters();
    }

    /**
     * Exposes the changed zimmer parameter.
     * 
     * @param parameter
     *            parameter handle
     * @return parameter value
     */
    protected double getCachedParameter(final Parameter parameter)
    {
        return _valueCache.get(parameter);
    }

    /**
     * Sleeps for 90ms. This is the recommended intervall between a change to an
     * control IO and a status change.
     */
    protected void sleep90()
    {
        sleep(90);
    }
}
