package com.quatelor.roboticsAPI.ioModel;

/**
 * Stand-in for the robot controller runtime that hosts the gripper tools: a signal that the
 * controller reads.
 */
public class Input extends AbstractIO {

	/**
	 * @see AbstractIO#AbstractIO(String, Double, Double)
	 */
	public Input(String name, Double rangeMin, Double rangeMax) {
		super(name, rangeMin, rangeMax);
	}
}
