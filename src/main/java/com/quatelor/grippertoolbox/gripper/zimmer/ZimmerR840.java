package com.quatelor.grippertoolbox.gripper.zimmer;

import com.quatelor.common.exceptions.NotSupportedException;
import com.quatelor.grippertoolbox.api.config.IConverter;
import com.quatelor.grippertoolbox.api.gripper.AbstractGripper;
import com.quatelor.grippertoolbox.api.gripper.Direction;
import com.quatelor.grippertoolbox.api.gripper.zimmer.IZimmerR840;
import com.quatelor.grippertoolbox.api.userkey.GripperUserKey;
import com.quatelor.grippertoolbox.api.util.Arguments;
import com.quatelor.grippertoolbox.gripper.zimmer.communication.Ds402IoLabels;
import com.quatelor.grippertoolbox.gripper.zimmer.communication.Ds402State;
import com.quatelor.roboticsAPI.controllerModel.StatePortState;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Zimmer NG gripper performs a automation protocol to communicate to the
 * robot via an Ethercat station bus port.
 *
 */
public class ZimmerR840 extends AbstractGripper implements IZimmerR840
{
    private static final Logger LOG = LoggerFactory.getLogger(ZimmerR840.class);
    private final ZimmerValues _zimmerValues;
    /**
     * Two separate instances, because init overwrites the profile of the mode it is called on.
     */
    private ParameterizableMode _defaultReleaseMode = new ForceMode();
    private ParameterizableMode _defaultGripMode = new ForceMode();

    /**
     * Creates a Zimmer NG gripper with the {@link ForceMode} configured as
     * default grip position motion mode and the {@link ForceMode} configured as
     * default release position motion mode.
     * <p>
     * The information which station contains this gripper and on which ethercat
     * ports the ds402 IO signals are bound can be set in the gripper
     * configuration.
     *
     * @param gripperConfigurationName
     *            the name of the Zimmer gripper that identifies the
     *            configuration.
     */
    public ZimmerR840(final String gripperConfigurationName)
    {
        super(gripperConfigurationName);
        _zimmerValues = new ZimmerValues();
    }

    @Override
    public void gripAsync()
    {
        gripAsync(_defaultGripMode);
    }

    @GripperUserKey(index = 0, displayName = "grip")
    private void stopAndGripAsync()
    {
        // The user-key variants stop any running motion first.
        stopMotion();
        gripAsync(_defaultGripMode);
    }

    @Override
    public void releaseAsync()
    {
        releaseAsync(_defaultReleaseMode);
    }

    @GripperUserKey(index = 1, displayName = "release")
    private void stopAndReleaseAsync()
    {
        stopMotion();
        releaseAsync(_defaultReleaseMode);
    }

    @Override
    public void gripAsync(final ParameterizableMode mode)
    {
        Arguments.notNull(mode, "mode");
        // Commands are refused unless the drive is in OPERATION_ENABLED.
        if (!isInitialized())
        {
            throw new IllegalStateException(
                    "The gripper is not initialized. Call initialize() first.");
        }

        LOG.debug("Method call of gripAsync({}).", mode);
        // init changes the mode object itself, so a mode shared between grip and release takes the
        // direction of the latest call.
        mode.init(Direction.GRIPPING);

        final ZimmerR840Action action = new ZimmerR840Action(getConfiguration(), _zimmerValues,
                mode);
        // Returns before the motion is done.
        getActionExecutor().executeAsync(action);
    }

    @Override
    public void releaseAsync(final ParameterizableMode mode)
    {
        Arguments.notNull(mode, "mode");
        if (!isInitialized())
        {
            throw new IllegalStateException(
                    "The gripper is not initialized. Call initialize() first.");
        }

        LOG.debug("Method call of releaseAsync({}).", mode);
        mode.init(Direction.RELEASING);

        final ZimmerR840Action action = new ZimmerR840Action(getConfiguration(), _zimmerValues,
                mode);
        getActionExecutor().executeAsync(action);
    }

    @Override
    public void setDefaultReleaseMode(final ParameterizableMode mode)
    {
        // Null is rejected. The mode object is stored, not copied, so later setter calls on it
        // take effect.
        this._defaultReleaseMode = Arguments.notNull(mode, "mode");
    }

    @Override
    public void setDefaultGripMode(final ParameterizableMode mode)
    {
        this._defaultGripMode = Arguments.notNull(mode, "mode");
    }

    @Override
    @GripperUserKey(index = 3, displayName = "reset")
    public boolean initialize()
    {
        // Runs synchronously. Success is read from the DS402 state afterwards, not from the
        // action.
        getActionExecutor().execute(new InitializeAction(getConfiguration(), _zimmerValues));

        final boolean isInitialized = isInitialized();

        if (!isInitialized)
        {
            getTaskLogger().warn("Initializing the gripper failed.");
        }
        else
        {
            getTaskLogger().info("Initializing the gripper succeeded.");
        }
        return isInitialized;
    }

    @Override
    public boolean isInitialized()
    {
        // Compares only the pattern bits the state defines and ignores the others.
        return isInDs402State(Ds402State.OPERATION_ENABLED);
    }

    @Override
    @GripperUserKey(index = 2)
    public void reference()
    {
        // Success is judged from the IS_REFERENCED input after the synchronous run.
        getActionExecutor().execute(new ReferenceAction(getConfiguration(), _zimmerValues));

        if (!getIoConfiguration().getIo("IS_REFERENCED").getBooleanIOValue())
        {
            getTaskLogger().error("Referencing the gripper failed.");
        }
        else
        {
            getTaskLogger().info("Referencing the gripper succeeded.");
        }
    }

    @Override
    public double getCurrentJawPosition()
    {
        double positionValue;
        try
        {
            positionValue = getIoConfiguration().getIoValue("CURRENT_POSITION").doubleValue();
        }
        catch (final IllegalArgumentException e)
        {
            throw new NotSupportedException(
                    "Couldn't read the value of the position input.\n" + e);
        }

        final IConverter converter = getConfiguration().getConverters().get("CURRENT_POSITION");
        if (converter == null)
        {
            throw new NotSupportedException(
                    "No converter was configured to calculate the position in millimeters.");
        }

        // Raw readings above Integer.MAX_VALUE are treated as 0 before conversion.
        if (positionValue > Integer.MAX_VALUE)
        {
            positionValue = 0;
        }
        // The converter turns the raw reading into millimeters, and the result is rounded to
        // hundredths.
        return roundOn2Digits(converter.convert(positionValue));
    }

    @Override
    public void stopMotion()
    {
        // executeNow is used so the stop is not queued behind a running motion.
        getActionExecutor().executeNow(
                new AbstractZimmerAction(getConfiguration(), _zimmerValues)
                {
                    @Override
                    protected void execute()
                    {
                        setMotionProfile(MotionProfiles.STOP);

                        // Waits until MOVING clears, then pauses 50 ms before returning.
                        waitForIoValue("MOVING", false);
                        sleep(50);
                    }

                });
    }

    @Override
    protected void onBusStateChanged(final StatePortState newBusState)
    {
        // The gripper is re-initialized each time the bus becomes OK.
        if (newBusState == StatePortState.OK)
        {
            initialize();
        }
    }

    /**
     * Determines whether the gripper is in the specified state or not.
     *
     * @param state
     *            the state to compare the actual state against.
     * @return {@code true} in case of equal state; {@code false} in case of
     *         different states.
     */
    private boolean isInDs402State(final Ds402State state)
    {
        for (int bitNr = 0; bitNr < Ds402IoLabels.STATUS_LABELS.size(); bitNr++)
        {
            final Boolean requiredBit = state.getPatternBit(bitNr);
            if (requiredBit != null)
            {
                final String ioLabel = Ds402IoLabels.STATUS_LABELS.get(bitNr);
                final boolean currentBit = getIoConfiguration().getIo(ioLabel)
                        .getBooleanIOValue();

                // XOR is true when the bit differs from the required value, which ends the check
                // as not matching.
                if (currentBit ^ requiredBit)
                {
                    return false;
                }
            }
        }
        // A state with no defined pattern bits always matches.
        return true;
    }

    /**
     * Creates an configuration for a mode with the control set to force
     * control.
     *
     * @return configuration holds all motion parameter
     */
    public static ForceMode createForceMode()
    {
        return new ForceMode();
    }

    /**
     * Creates an configuration for a mode with the control set to relative
     * positioning control.
     *
     * @return configuration holds all motion parameter
     */
    public static RelativeMode createRelativeMode()
    {
        return new RelativeMode();
    }

    /**
     * Creates an configuration for a mode with the control set to absolute
     * positioning control.
     *
     * @param targetPosition
     *            jaw position to move to.
     * @return configuration holds all motion parameter
     */
    public static AbsoluteMode createAbsoluteMode(final double targetPosition)
    {
        return new AbsoluteMode(targetPosition);
    }

    /**
     * Rounds a value to 2 digits.
     *
     * @param value
     *            the value to round
     * @return the rounded value
     */
    private static double roundOn2Digits(final double value)
    {
        // Half-up rounding to hundredths. For example, 12.345 gives 1234.5, rounds to 1235 and
        // returns 12.35, subject to binary representation of the input.
        return Math.round(value * 100.0) / 100.0;
    }
}
