package com.quatelor.grippertoolbox.gripper.zimmer;

import com.quatelor.grippertoolbox.api.gripper.Direction;

/**
 * Special mode that first moves to an intermediate position and than uses the
 * force control mode to close the gripper.
 */
class PrePositionForceMode extends ParameterizableMode
{
    /**
     * Gripping maps to the inside profile and releasing to the outside profile. Any other
     * direction throws.
     */
    @Override
    void init(final Direction direction)
    {
        if (direction == Direction.GRIPPING)
        {
            setMotionProfile(MotionProfiles.PREPOSITION_FORCE_INSIDE);
        }
        else
            if (direction == Direction.RELEASING)
            {
                setMotionProfile(MotionProfiles.PREPOSITION_FORCE_OUTSIDE);
            }
            else {
                throw new IllegalArgumentException("The direction of "
                        + this
                        + " is invalid!");
            }
    }

    /**
     * Set the intermediate position the jaw will moved to before gripping. The
     * unit of the position is millimeter.
     * 
     * @param position
     *            the intermendiate gripping position. (unit [mm])
     * @return the object for configuration fluency
     */
    public PrePositionForceMode setShiftPosition(final double position)
    {
        // Same range as other positions, 0 to 40 mm.
        setZimmerParameter(Parameter.SHIFT_POSITION, position);
        return this;
    }

    /**
     * Sets the velocity of the positioning moves. The unit of the velocity is
     * millimeter per second.
     * 
     * @param velocity
     *            the velocity of all gripper movements. (unit [mm/s])
     * @return the object for configuration fluency
     */
    public PrePositionForceMode setPositionVelocity(final double velocity)
    {
        // Accepted range is 0 to 60 mm/s.
        setZimmerParameter(Parameter.VELOCITY_POSITION_MODE, velocity);
        return this;
    }

    /**
     * Obsolete configuration for the gripper. The parameter has no influence
     * for the position mode. It can only be called to compare it to the
     * parameter ({@link Parameter#MAX_CURRENT}).
     * 
     * @param current
     *            the maximum target current of the gripper jaw motion force.
     *            (unit [A])
     * @return the object for configuration fluency
     * @see PrePositionForceMode#setMaxCurrent(double)
     */
    private PrePositionForceMode setForce(final double current)
    {
        setZimmerParameter(Parameter.MAX_CURRENT, 0);
        setZimmerParameter(Parameter.VELOCITY_FORCE_MODE, 0);
        return this;
    }

    /**
     * Sets the maximum current. It defines no maximum force. The unit of the
     * current is ampere.
     * 
     * @param current
     *            the maximum target current of the gripper jaw motion force.
     *            (unit [A])
     * @return the object for configuration fluency
     */
    public PrePositionForceMode setMaxCurrent(final double current)
    {
        // Accepted range is 0.5 to 5 A.
        setZimmerParameter(Parameter.MAX_CURRENT, current);
        return this;
    }

    /**
     * Sets the closing velocity of the force mode. The unit of the velocity is
     * millimeter per second.
     * 
     * @param velocity
     *            the velocity of all gripper force movements. (unit [mm/s])
     * @return the object for configuration fluency
     */
    public PrePositionForceMode setForceVelocity(final double velocity)
    {
        // Accepted range is 0 to 45 mm/s.
        setZimmerParameter(Parameter.VELOCITY_FORCE_MODE, velocity);
        return this;
    }
}
