package com.quatelor.task;

/**
 * Stand-in for the robot controller runtime that hosts the gripper tools: the task log that the
 * operator sees on the pendant.
 */
public interface ITaskLogger {

	void info(String message);

	void warn(String message);

	void error(String message);
}
