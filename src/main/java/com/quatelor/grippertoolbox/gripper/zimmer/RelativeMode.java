package com.quatelor.grippertoolbox.gripper.zimmer;

import com.quatelor.grippertoolbox.api.gripper.Direction;

/**
 * Configuration for the relative positioning mode.
 */
public class RelativeMode extends ParameterizableMode
{
    /**
     * Only selects the profile. The distance and velocity come from the setters.
     */
    @Override
    void init(final Direction direction)
    {
        if (direction == Direction.GRIPPING)
        {
            setMotionProfile(MotionProfiles.RELATIVE_POSITIONING_INSIDE);
        }
        else
            if (direction == Direction.RELEASING)
            {
                setMotionProfile(MotionProfiles.RELATIVE_POSITIONING_OUTSIDE);
            }
            else {
                throw new IllegalArgumentException("The direction of "
                        + this
                        + " is invalid!");
            }
    }

    /**
     * Distance by which the zimmer gripper relatively moves the jaws.
     * 
     * @param distance
     *            the relative holding motion (unit [mm])
     * @return exposes the configuration
     */
    public RelativeMode setRelativeDistance(final double distance)
    {
        // Accepted range is 0 to 40 mm. Direction comes from the profile, not from the sign, so
        // negative values are rejected.
        setZimmerParameter(Parameter.RELATIVE_DISTANCE, distance);
        return this;
    }

    /**
     * Sets the velocity of the gripper jaw motion.
     * 
     * @param velocity
     *            the closing and opening velocity. (unit [mm/s])
     * @return exposes the configuration
     */
    public RelativeMode setVelocity(final double velocity)
    {
        // Accepted range is 0 to 60 mm/s.
        setZimmerParameter(Parameter.VELOCITY_POSITION_MODE, velocity);
        return this;
    }
}
