package com.quatelor.grippertoolbox.gripper.zimmer;

import com.quatelor.grippertoolbox.api.gripper.Direction;

/**
 * Configuration for the force control mode.
 */
public class ForceMode extends ParameterizableMode
{
    /**
     * Only selects the profile. The force parameters come from the setters.
     */
    @Override
    void init(final Direction direction)
    {
        if (direction == Direction.GRIPPING)
        {
            setMotionProfile(MotionProfiles.FORCE_INSIDE);
        }
        else if (direction == Direction.RELEASING)
        {
            setMotionProfile(MotionProfiles.FORCE_OUTSIDE);
        }
        else
        {
            throw new IllegalArgumentException("The direction " + direction + " is invalid.");
        }
    }

    /**
     * Maximum force to the workpiece. (unit [A])
     * 
     * @param maxCurrent
     *            the maximum target current of the gripper jaw motion force.
     *            (unit [A])
     * @return exposes the configuration
     */
    public ForceMode setMaxCurrent(final double maxCurrent)
    {
        // Accepted range is 0.5 to 5 A.
        setZimmerParameter(Parameter.MAX_CURRENT, maxCurrent);
        return this;
    }

    /**
     * Sets the velocity of all following movements.
     * 
     * @param velocity
     *            the velocity of the zimmer device. (unit [mm/s])
     * @return exposes the configuration
     */
    public ForceMode setVelocity(final double velocity)
    {
        // Accepted range is 0 to 45 mm/s.
        setZimmerParameter(Parameter.VELOCITY_FORCE_MODE, velocity);
        return this;
    }

}
