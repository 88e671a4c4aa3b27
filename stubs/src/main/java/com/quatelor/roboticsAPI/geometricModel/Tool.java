package com.quatelor.roboticsAPI.geometricModel;

/**
 * Stand-in for the robot controller runtime that hosts the gripper tools: a named tool.
 */
public class Tool {

	private final String _name;

	/**
	 * @param name
	 *            the tool's name
	 */
	public Tool(String name) {
		_name = name;
	}

	/**
	 * @return the tool's name
	 */
	public String getName() {
		return _name;
	}
}
