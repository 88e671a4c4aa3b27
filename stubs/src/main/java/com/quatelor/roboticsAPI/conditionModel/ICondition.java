package com.quatelor.roboticsAPI.conditionModel;

/**
 * Stand-in for the robot controller runtime that hosts the gripper tools: a condition on the
 * controller's signals.
 */
public interface ICondition {
}
