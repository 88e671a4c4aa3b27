package com.quatelor.grippertoolbox.gripper.zimmer;

import com.quatelor.grippertoolbox.api.gripper.Direction;

/**
 * Configuration for the absolute positioning mode.
 */
public class AbsoluteMode extends ParameterizableMode
{
    /**
     * Validated against both position parameters in the constructor, so a bad value fails at
     * creation rather than later in init.
     */
    private final double _targetPosition;

    /**
     * Initializes the position mode.
     * 
     * @param targetPosition
     *            the target position of the gripper. (unit [mm])
     */
    public AbsoluteMode(final double targetPosition)
    {
        // Both checks are needed because init decides later which of the two parameters receives
        // the value, depending on direction.
        Parameter.INSIDE_POSITION.limitCheck(targetPosition);
        Parameter.OUTSIDE_POSITION.limitCheck(targetPosition);
        _targetPosition = targetPosition;
    }

    /**
     * Chooses the closing or opening profile and the matching position parameter. Any direction
     * other than gripping or releasing is rejected.
     */
    @Override
    void init(final Direction direction)
    {
        if (direction == Direction.GRIPPING)
        {
            setMotionProfile(MotionProfiles.ABSOLUTE_POSITIONING_INSIDE);
            setZimmerParameter(Parameter.INSIDE_POSITION, _targetPosition);
        }
        else if (direction == Direction.RELEASING)
        {
            setMotionProfile(MotionProfiles.ABSOLUTE_POSITIONING_OUTSIDE);
            setZimmerParameter(Parameter.OUTSIDE_POSITION, _targetPosition);
        }
        else {
            throw new IllegalArgumentException("The direction of "
                    + this
                    + " is invalid!");
        }
    }

    /**
     * Sets the closing and opening velocity for all motion.
     * 
     * @param velocity
     *            the closing and opening velocity. (unit [mm/s])
     * @return exposes the configuration
     */
    public AbsoluteMode setVelocity(final double velocity)
    {
        // Shared by both directions, because both absolute profiles use VELOCITY_POSITION_MODE.
        setZimmerParameter(Parameter.VELOCITY_POSITION_MODE, velocity);
        return this;
    }
}
