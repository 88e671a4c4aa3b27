/*
 * String constants naming logical IO signals, of the kind passed as the ioLabel argument to
 * GripperAction helpers and IActionControl methods. Each value is identical to its field name, so
 * the constant and the literal string can be used interchangeably. The class is final, holds no
 * state, and cannot be instantiated because its constructor is private.
 */
package com.quatelor.grippertoolbox.api.config;

public final class IoLabel
{
    public static final String HALTED             = "HALTED";
    public static final String TARGET_REACHED     = "TARGET_REACHED";
    public static final String IS_REFERENCED      = "IS_REFERENCED";
    public static final String CURRENT_POSITION   = "CURRENT_POSITION";
    public static final String CURRENT_VELOCITY   = "CURRENT_VELOCITY";
    public static final String GRIP               = "GRIP";
    public static final String RELEASE            = "RELEASE";
    public static final String RESET              = "RESET";
    public static final String ACTIVATE_REFERENCE_MODE = "ACTIVATE_REFERENCE_MODE";
    public static final String UNUSED             = "UNUSED";
    public static final String FORCE              = "FORCE";
    public static final String VELOCITY           = "VELOCITY";
    public static final String STEP_SIZE          = "STEP_SIZE";

    private IoLabel()
    {
        // Non-instantiable
    }

}
