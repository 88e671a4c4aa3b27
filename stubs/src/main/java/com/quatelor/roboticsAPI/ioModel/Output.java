package com.quatelor.roboticsAPI.ioModel;

/**
 * Stand-in for the robot controller runtime that hosts the gripper tools: a signal that the
 * controller writes.
 */
public class Output extends AbstractIO {

	/**
	 * @see AbstractIO#AbstractIO(String, Double, Double)
	 */
	public Output(String name, Double rangeMin, Double rangeMax) {
		super(name, rangeMin, rangeMax);
	}
}
