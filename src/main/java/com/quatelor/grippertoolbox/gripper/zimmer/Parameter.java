package com.quatelor.grippertoolbox.gripper.zimmer;

/**
 * Parameters of the zimmer gripper with acceptable threshold values.
 */
enum Parameter
{
    /**
     * Initialization parameter to request programm error.
     */
    REQUEST_PROGRAMM_ERROR(0, 0, 0),

    /**
     * Initialization parameter to request motor error.
     */
    REQUEST_MOTOR_FAILURE(1, 0, 0),

    /**
     * Initialization parameter to request error code.
     */
    REQUEST_ERROR_CODE(2, 0, 0),

    /**
     * Position to open the aperture [mm].
     */
    OUTSIDE_POSITION(3, ParameterLimits.POSITION_MIN, ParameterLimits.POSITION_MAX),

    /**
     * Shift position [mm].
     */
    SHIFT_POSITION(4, ParameterLimits.POSITION_MIN, ParameterLimits.POSITION_MAX),

    /**
     * Position to close the aperture [mm].
     */
    INSIDE_POSITION(5, ParameterLimits.POSITION_MIN, ParameterLimits.POSITION_MAX),

    /**
     * Relative holding motion [mm].
     */
    RELATIVE_DISTANCE(6, ParameterLimits.POSITION_MIN, ParameterLimits.POSITION_MAX),

    /**
     * The closing and opening velocity of all position mode motions [mm/s].
     */
    VELOCITY_POSITION_MODE(7, ParameterLimits.POSITION_VELOCITY_MIN,
            ParameterLimits.POSITION_VELOCITY_MAX),

    /**
     * Grip force velocity [mm/s].
     */
    VELOCITY_FORCE_MODE(8, ParameterLimits.FORCE_VELOCITY_MIN,
            ParameterLimits.FORCE_VELOCITY_MAX),

    /**
     * Acceleration ramp [m/b].
     */
    ACCELERATION(9, ParameterLimits.ACCELERATION_MIN, ParameterLimits.ACCELERATION_MAX),

    /**
     * Calibration value: End position of aperture. The aperture must not reach
     * this position when motor is blocked [mm].
     */
    ENDPOSITION_OUTSIDE(10, ParameterLimits.POSITION_LIMIT_MIN, ParameterLimits.POSITION_LIMIT_MAX),

    /**
     * Calibration value: End position of inner aperture [mm].
     */
    ENDPOSITION_INSIDE(11, ParameterLimits.POSITION_LIMIT_MIN, ParameterLimits.POSITION_LIMIT_MAX),

    /**
     * Maximum Following Error current controller.
     */
    MAX_FOLLOWING_ERROR(12, 0.0, ParameterLimits.MAX_FOLLOWING_ERROR_VALUE),

    /**
     * Maximum current [A]. 5 A this 20 N 500g.
     */
    MAX_CURRENT(13, ParameterLimits.CURRENT_MIN, ParameterLimits.CURRENT_MAX);

    /**
     * The ID is the value written to PARAMETER_ID when the parameter is selected.
     */
    private Integer _id;
    /**
     * Limits are in user units (mm, mm/s, A), before the factor of 100 is applied.
     */
    private double _minLimit;
    private double _maxLimit;

    /**
     * Creates a parameter with the specified id.
     * 
     * @param id
     *            the internal id of the parameter as documented by zimmer in
     *            the protocol.
     * @param minLimit
     *            the minimum value the parameter can be set to
     * @param maxLimit
     *            the maximum value the parameter can be set to
     */
    private Parameter(final int id, final double minLimit, final double maxLimit)
    {
        _id = id;
        _minLimit = minLimit;
        _maxLimit = maxLimit;
    }

    /**
     * Exposes the defined parameter id. The ID is used to define a parameter on
     * the zimmer device.
     * 
     * @return the id
     */
    Integer getParameterID()
    {
        return _id;
    }

    /**
     * Checks the given value against the physically possible range of the given
     * parameter. In case of a failed check the method fires an exception.
     * 
     * @param value
     *            the value to check
     * @return the value that was checked
     */
    double limitCheck(final double value)
    {
        // Both bounds are inclusive. NaN fails both comparisons and is rejected. The request
        // parameters with range 0 to 0 accept only 0.
        if (value >= _minLimit && value <= _maxLimit)
        {
            return value;
        }
        // Out-of-range values throw. They are never clamped.
        throw new IllegalArgumentException(String.format(
                "The value %.2f for %s is out of range [%.2f ; %.2f].", value, this,
                _minLimit, _maxLimit));
    }
}
