package com.quatelor.common.exceptions;

/**
 * Stand-in for the robot controller runtime that hosts the gripper tools: thrown when a tool can't
 * perform an operation as it is configured.
 */
public class NotSupportedException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message
	 *            why the operation is not supported
	 */
	public NotSupportedException(String message) {
		super(message);
	}
}
