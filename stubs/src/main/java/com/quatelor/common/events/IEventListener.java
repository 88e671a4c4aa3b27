package com.quatelor.common.events;

/**
 * Stand-in for the robot controller runtime that hosts the gripper tools: marks event listeners.
 */
public interface IEventListener {
}
