/*
 * Constant keys for numeric entries in a gripper configuration's parameter map, each equal to its
 * own field name. AbstractGripper reads the STATE_TIMEOUT entry as a timeout in milliseconds when
 * waiting for a gripper state.
 */
package com.quatelor.grippertoolbox.api.config;

public final class GripperParameter
{
    public static final String DEBOUNCE_TIME          = "DEBOUNCE_TIME";
    public static final String STATE_TIMEOUT          = "STATE_TIMEOUT";
    public static final String IO_TIMEOUT             = "IO_TIMEOUT";
    public static final String POSITION_TOLERANCE     = "POSITION_TOLERANCE";
    public static final String VELOCITY_TOLERANCE     = "VELOCITY_TOLERANCE";
    public static final String BLOWOFF_DURATION       = "BLOWOFF_DURATION";

    private GripperParameter()
    {
        // Non-instantiable
    }
}
