package com.quatelor.roboticsAPI.uiModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the robot controller runtime that hosts the gripper tools: the pendant's UI of a
 * task, holding its key bars.
 */
public class TaskUI implements ITaskUI {

	private final List<UserKeyBar> _keyBars = new CopyOnWriteArrayList<>();

	@Override
	public UserKeyBar addUserKeyBar(String name) {
		UserKeyBar keyBar = new UserKeyBar(name);
		_keyBars.add(keyBar);
		return keyBar;
	}

	@Override
	public void removeUserKeyBar(UserKeyBar keyBar) {
		_keyBars.remove(keyBar);
	}

	@Override
	public List<UserKeyBar> getUserKeyBars() {
		return _keyBars;
	}
}
