package com.quatelor.roboticsAPI.ioModel;

/**
 * Stand-in for the robot controller runtime that hosts the gripper tools: a named signal of the
 * controller's IO with its current value.
 */
public abstract class AbstractIO {

	private final String _name;
	private volatile Number _value = 0;

	/**
	 * @param name
	 *            the signal's name
	 */
	protected AbstractIO(String name) {
		_name = name;
	}

	/**
	 * @return the signal's name
	 */
	public String getName() {
		return _name;
	}

	/**
	 * @return the signal's current value
	 */
	public Number getValue() {
		return _value;
	}

	/**
	 * @return <code>true</code> if the value is not zero
	 */
	public boolean getBooleanIOValue() {
		return _value.doubleValue() != 0;
	}
}
