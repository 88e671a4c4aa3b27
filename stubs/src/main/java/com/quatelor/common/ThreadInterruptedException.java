package com.quatelor.common;

/**
 * Stand-in for the robot controller runtime that hosts the gripper tools: thrown when a thread
 * working for a task has been interrupted.
 */
public class ThreadInterruptedException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message
	 *            what was interrupted
	 */
	public ThreadInterruptedException(String message) {
		super(message);
	}
}
