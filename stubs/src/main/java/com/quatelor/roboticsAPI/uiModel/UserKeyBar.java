package com.quatelor.roboticsAPI.uiModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the robot controller runtime that hosts the gripper tools: a bar of labelled keys
 * on the pendant, each running an action when pressed.
 */
public class UserKeyBar {

	private final String _name;
	private final List<String> _labels = new ArrayList<>();
	private final List<Runnable> _actions = new ArrayList<>();

	/**
	 * @param name
	 *            the bar's name
	 */
	public UserKeyBar(String name) {
		_name = name;
	}

	/**
	 * @return the bar's name
	 */
	public String getName() {
		return _name;
	}

	/**
	 * Adds a key at the end of the bar.
	 */
	public void addKey(String label, Runnable action) {
		_labels.add(label);
		_actions.add(action);
	}

	/**
	 * @return the keys' labels in order
	 */
	public List<String> getKeyLabels() {
		return _labels;
	}

	/**
	 * Presses the key at the index: its action runs.
	 */
	public void press(int index) {
		_actions.get(index).run();
	}
}
