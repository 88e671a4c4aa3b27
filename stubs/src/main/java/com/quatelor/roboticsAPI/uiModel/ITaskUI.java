package com.quatelor.roboticsAPI.uiModel;

/**
 * Stand-in for the robot controller runtime that hosts the gripper tools: the pendant's UI of a
 * task.
 */
public interface ITaskUI {
}
