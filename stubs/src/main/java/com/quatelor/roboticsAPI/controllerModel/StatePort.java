package com.quatelor.roboticsAPI.controllerModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Stand-in for the robot controller runtime that hosts the gripper tools: the station port of the
 * bus the gripper hangs on. It starts in {@link StatePortState#ERROR} until the host sets it.
 */
public class StatePort {

	private final List<Consumer<StatePortState>> _stateListeners = new CopyOnWriteArrayList<>();
	private volatile StatePortState _state = StatePortState.ERROR;

	/**
	 * @return the port's current state
	 */
	public StatePortState getState() {
		return _state;
	}

	/**
	 * Sets the state and tells each listener when it changed.
	 */
	public void setState(StatePortState state) {
		if (_state != state) {
			_state = state;
			for (Consumer<StatePortState> listener : _stateListeners) {
				listener.accept(state);
			}
		}
	}

	/**
	 * @param listener
	 *            told each new state
	 */
	public void addStateListener(Consumer<StatePortState> listener) {
		_stateListeners.add(listener);
	}
}
