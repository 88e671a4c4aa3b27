package com.quatelor.grippertoolbox.gripper.zimmer;

/**
 * Motion profiles available on the zimmer device. The IDs of the profiles are
 * documented by zimmer in the communication documentation.
 * 
 */
enum MotionProfiles
{
    /**
     * Idle or no motion.
     */
    IDLE(0),

    /**
     * Stops all movement of the gripper.
     */
    STOP(1),

    /**
     * Starts the referencing motion.
     */
    REFERENCE(2),

    /**
     * Absolute closing position. This motion profile is used to reach the
     * specified position of the {@link Parameter#INSIDE_POSITION} with the set
     * velocity ({@link Parameter#VELOCITY_POSITION_MODE})
     */
    ABSOLUTE_POSITIONING_INSIDE(3),

    /**
     * Absolute opening position. This motion profile is used to reach the
     * specified position of the {@link Parameter#OUTSIDE_POSITION} with the set
     * velocity ({@link Parameter#VELOCITY_POSITION_MODE})
     */
    ABSOLUTE_POSITIONING_OUTSIDE(4),

    /**
     * Closing motion with constant force to the workpiece.<br>
     * 1. Closing this motion profile into the work piece<br>
     * 2. (After the workpiece detection) Set the specified force
     * {@link Parameter#MAX_CURRENT} with the grip force velocity
     * {@link Parameter#VELOCITY_FORCE_MODE} after reaching
     * {@link Parameter#INSIDE_POSITION}<br>
     * 3. Reduce until reaching {@link Parameter#ENDPOSITION_INSIDE}.
     */
    FORCE_INSIDE(5),

    /**
     * Opening motion with constant force to the workpiece.<br>
     * 1. Opening this motion profile into the work piece<br>
     * 2. (After the workpiece detection) Set the specified force
     * {@link Parameter#MAX_CURRENT} with the grip force velocity
     * {@link Parameter#VELOCITY_FORCE_MODE} after reaching
     * {@link Parameter#OUTSIDE_POSITION}<br>
     * 3. Reduce until reaching {@link Parameter#ENDPOSITION_OUTSIDE}.
     */
    FORCE_OUTSIDE(6),

    /**
     * The first is a motion on the specified shift position
     * {@link Parameter#SHIFT_POSITION} and then force mode.<br>
     */
    PREPOSITION_FORCE_INSIDE(7),

    /**
     * The first is a motion on the specified shift position
     * {@link Parameter#SHIFT_POSITION} and then force mode.<br>
     */
    PREPOSITION_FORCE_OUTSIDE(8),

    /**
     * Relative closing motion. This motion profile is used to proceed by the
     * specified distance {@link Parameter#RELATIVE_DISTANCE} with the set{@code velocity} {@link Parameter#VELOCITY_POSITION_MODE}
     */
    RELATIVE_POSITIONING_INSIDE(9),

    /**
     * Relative opening motion. This motion profile is used to proceed by the
     * specified distance {@link Parameter#RELATIVE_DISTANCE} with the set{@code velocity} {@link Parameter#VELOCITY_POSITION_MODE}
     */
    RELATIVE_POSITIONING_OUTSIDE(10);

    /**
     * The profile ID is the value written to MOTION_PROFILE and expected back on
     * MOTION_PROFILE_IN.
     */
    private int _profileId;

    /**
     * Sets the zimmer IO code for the configured motion profile.
     * 
     * @param profileId
     *            the DS402 command for the zimmer to communicate the executed
     *            motion profile.
     */
    MotionProfiles(final int profileId)
    {
        _profileId = profileId;
    }

    /**
     * Exposes the command id used in the automation protocol for the zimmer-
     * device.
     * 
     * @return the IO command.
     */
    int getProfileId()
    {
        return _profileId;
    }
}
