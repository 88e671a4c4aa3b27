/*
 * Holds the value ranges that Parameter attaches to its constants; limitCheck accepts a value only
 * between min and max, both ends included.
 */
package com.quatelor.grippertoolbox.gripper.zimmer;

/**
 * Acceptable limits for the zimmer device parameters.
 */
final class ParameterLimits
{

    static final double ACCELERATION_MAX = 557.84;
    static final double ACCELERATION_MIN = 0.0;
    static final double POSITION_VELOCITY_MAX = 60.0;
    static final double POSITION_VELOCITY_MIN = 0.0;

    static final double FORCE_VELOCITY_MAX = 45.0;
    static final double FORCE_VELOCITY_MIN = 0.0;
    static final double POSITION_MAX = 40.0;
    static final double POSITION_MIN = 0.0;

    /**
     * Leaves following-error values without an upper bound.
     */
    static final double MAX_FOLLOWING_ERROR_VALUE = Double.POSITIVE_INFINITY;

    /**
     * End-position calibration values may reach 2 mm past the positioning range, giving 0 to 42
     * mm.
     */
    static final double POSITION_LIMIT_MAX = POSITION_MAX + 2;
    static final double POSITION_LIMIT_MIN = POSITION_MIN;

    static final double CURRENT_MAX = 5;
    static final double CURRENT_MIN = 0.5;

    private ParameterLimits()
    {
        // utility class
    }
}
