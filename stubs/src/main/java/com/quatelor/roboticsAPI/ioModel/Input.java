package com.quatelor.roboticsAPI.ioModel;

/**
 * Stand-in for the robot controller runtime that hosts the gripper tools: a signal that the
 * controller reads.
 */
public class Input extends AbstractIO {

	/**
	 * @param name
	 *            the signal's name
	 */
	public Input(String name) {
		super(name);
	}
}
