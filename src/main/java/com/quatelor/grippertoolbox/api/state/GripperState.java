package com.quatelor.grippertoolbox.api.state;

/**
 * States a gripper can be reported in; UNDEFINED covers every case the other three do not.
 */
public enum GripperState {
    /**
     * The gripper is in its <b>default state</b> where the gripper fingers should be completely open. Use
     * <code>SchunkMegGripper.reference();</code> to clarify if there is any doubt and before use this
     * state.
     */
    RELEASED,

    /**
     * The fingers are in the <b>gripped position</b> but no item in between. Mostly after a release of
     * an item this is the state. If you want to grip an item please consider {@link #GRIPPED_ITEM}
     */
    GRIPPED,

    /**
     * An item was successfully <b>gripped</b> and is still in the gripper.
     */
    GRIPPED_ITEM,

    /**
     * The state of the gripper <b>cannot</b> be clearly assigned to any of
     * {@link GripperState#GRIPPED_ITEM},{@link GripperState#GRIPPED},or {@link GripperState#RELEASED}.
     * Reference the gripper to clarify what state the gripper is in or maybe i/o or configuration
     * issues. If you are very sure that you didn't grip any item with you gripper you can reference
     * without being afraid of losing an item.
     */
    UNDEFINED;
}
