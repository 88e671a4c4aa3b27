package com.quatelor.grippertoolbox.gripper.schunk;

import com.quatelor.common.exceptions.NotSupportedException;
import com.quatelor.grippertoolbox.api.gripper.Direction;
import com.quatelor.grippertoolbox.api.gripper.schunk.OperateMode;
import com.quatelor.grippertoolbox.api.gripper.schunk.ReferenceMode;

/**
 * The SchunkMeg50Ec is an implementation of the interface
 * {@link ISchunkMegGripper}.
 * <p>
 * In addition to the services of the interface {@link IGripper}, this tool
 * controls also SCHUNK grippers by providing setter methods for the
 * SCHUNK-specific configuration properties.
 * <p>
 * The execution of its methods require specific entries in the IO configuration
 * of this tool's user information. These are described in the following table:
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
 * <td>Boolean digital output</td>
 * <td>Gripping</td>
 * <td>All gripping methods</td>
 * <td>Required for gripping</td>
 * </tr>
 * <tr>
 * <td>RELEASE</td>
 * <td>Boolean digital output</td>
 * <td>Releasing</td>
 * <td>All releasing methods</td>
 * <td>Required for releasing</td>
 * </tr>
 * <tr>
 * <td>FORCE</td>
 * <td>AnalogOutput</td>
 * <td>Force parameter for all modes except 'SelfGrip'</td>
 * <td><code>
 * {@link #gripAsync(OperateMode) gripAsync(...)}<br>
 * {@link #releaseAsync(OperateMode) releaseAsync(...)}</code></td>
 * <td>Optional</td>
 * </tr>
 * <tr>
 * <td>VELOCITY</td>
 * <td>AnalogOutput</td>
 * <td>Velocity for LiveMode1 and LiveMode2</td>
 * <td><code>
 * {@link #gripAsync(OperateMode) gripAsync(...)}<br>
 * {@link #releaseAsync(OperateMode) releaseAsync(...)}</code></td>
 * <td>Optional</td>
 * </tr>
 * <tr>
 * <td>STEP_SIZE</td>
 * <td>AnalogOutput</td>
 * <td>Step size for all modes</td>
 * <td><code>
 * {@link #gripAsync(OperateMode) gripAsync(...)}<br>
 * {@link #releaseAsync(OperateMode) releaseAsync(...)}</code></td>
 * <td>Optional</td>
 * </tr>
 * <tr>
 * <td>IS_GRIPPED</td>
 * <td>Boolean digital input</td>
 * <td>Check inside the boolean internal wait conditions, whether a workpiece can be found between the jaws</td>
 * <td><code>
 * {@link #isGrippingState(boolean)}</code></td>
 * <td>Optional</td>
 * </tr>
 * <tr>
 * <td>IS_REFERENCED</td>
 * <td>Boolean digital input</td>
 * <td>Check inside the boolean internal wait conditions, whether the SCHUNK gripper was ever referenced</td>
 * <td><code>
 * {@link #reference()} <br/>
 * {@link #reference(ReferenceMode)} </code></td>
 * <td>Required for Referencing</td>
 * </tr>
 * <tr>
 * <td>ACTIVATE_REFERENCE_MODE</td>
 * <td>Boolean digital output</td>
 * <td>Switches the grippers reference mode</td>
 * <td><code>
 * {@link #reference()} <br/>
 * {@link #reference(ReferenceMode)} </code></td>
 * <td>Required for Referencing</td>
 * </tr>
 * <tr>
 * <td>CURRENT_POSITION</td>
 * <td>AnalogInput</td>
 * <td>Check the boolean wait conditions, if the jaws moved to a certain position </td>
 * <td><code>
 * {@link #isGrippingState(boolean)}</code></td>
 * <td>Optional</td>
 * </tr>
 * </tbody>
 * </table>
 * <p>
 * In case of missing aliases in the tool's IO configuration these methods can't be executed,
 * or the update of the configuration is not performed. The tool can be used, if
 * only the <b>required</b> inputs and outputs are missing.
 * If another one of the mentioned aliases is not found, a {@link NotSupportedException} will be thrown that
 * indicates, that the configured gripping method is not supported by the tool. The cause for the
 * exception will contain elaborate details on this.
 * 
 * @see SchunkMeg64Ec
 * @see PositionMode
 * @see LiveMode1
 * @see ReferenceMode
 */
public class SchunkMeg50Ec extends SchunkGripper
{
    /**
     * Constructs a new instance of the MEG50EC gripper tool.
     * 
     * @param name
     *            the String value that will be used for the tool's internal naming.
     */
    public SchunkMeg50Ec(final String name)
    {
        super(name);
    }

    /**
     * Creates a new instance of a PositionMode.
     * @return an instance of a new PositionMode.
     */
    public static PositionMode createPositionMode()
    {
        return new PositionMode();
    }

    /**
     * Creates a new instance of a LiveMode1.
     * @return an instance of a new LiveMode1.
     */
    public static LiveMode1 createLiveMode()
    {
        return new LiveMode1();
    }

    /**
     * Creates a new instance of a ReferenceMode.
     * @return an instance of a new ReferenceMode.
     */
    public static ReferenceMode createReferenceMode()
    {
        return new ReferenceMode(Direction.RELEASING);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    OperateMode<?> assertMode(final OperateMode<?> mode)
    {
        // MEG50EC supports only LiveMode1 and PositionMode; LiveMode2 is rejected.
        if (mode instanceof LiveMode1 || mode instanceof PositionMode)
        {
            return mode;
        }

        // A null mode fails here with a NullPointerException rather than a NotSupportedException.
        final String message = String.format("%s can't handle a mode of type '%s'.", getClass().getName(), mode.getClass().getName());
        throw new NotSupportedException(message);
    }
}
