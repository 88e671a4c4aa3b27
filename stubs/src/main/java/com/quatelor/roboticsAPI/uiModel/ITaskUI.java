package com.quatelor.roboticsAPI.uiModel;

import java.util.List;

/**
 * Stand-in for the robot controller runtime that hosts the gripper tools: the pendant's UI of a
 * task, with its user key bars.
 */
public interface ITaskUI {

	/**
	 * Adds an empty key bar to the pendant.
	 */
	UserKeyBar addUserKeyBar(String name);

	/**
	 * Takes the key bar off the pendant.
	 */
	void removeUserKeyBar(UserKeyBar keyBar);

	/**
	 * @return the key bars on the pendant, in the order they were added
	 */
	List<UserKeyBar> getUserKeyBars();
}
