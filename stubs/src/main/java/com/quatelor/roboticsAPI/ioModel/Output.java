package com.quatelor.roboticsAPI.ioModel;

/**
 * Stand-in for the robot controller runtime that hosts the gripper tools: a signal that the
 * controller writes.
 */
public class Output extends AbstractIO {

	/**
	 * @param name
	 *            the signal's name
	 */
	public Output(String name) {
		super(name);
	}
}
