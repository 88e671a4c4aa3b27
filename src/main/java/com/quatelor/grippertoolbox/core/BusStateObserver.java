package com.quatelor.grippertoolbox.core;

import com.quatelor.grippertoolbox.api.bus.IBusStateListener;
import com.quatelor.grippertoolbox.api.bus.IBusStateObserver;
import com.quatelor.roboticsAPI.controllerModel.StatePort;
import com.quatelor.roboticsAPI.controllerModel.StatePortState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

/**
 * Reports the state of the host's bus port and passes each change on to its listeners.
 */
public class BusStateObserver implements IBusStateObserver {

	/**
	 * The copy-on-write list lets a listener be added or removed while a change is being
	 * delivered. The delivery then uses the list as it was when it started.
	 */
	private final List<IBusStateListener> _listeners = new CopyOnWriteArrayList<>();
	private final StatePort _busPort;

	/**
	 * @param busPort
	 *            the host's bus port the gripper hangs on
	 */
	@Inject
	public BusStateObserver(StatePort busPort) {
		_busPort = busPort;
		_busPort.addStateListener(state -> {
			for (IBusStateListener listener : _listeners) {
				// Listeners are called in order of registration.
				listener.onBusStateChanged(state);
			}
		});
	}

	@Override
	public StatePortState getBusState() {
		return _busPort.getState();
	}

	@Override
	public void addBusStateListener(IBusStateListener listener) {
		_listeners.add(listener);
	}

	@Override
	public void removeBusStateListener(IBusStateListener listener) {
		_listeners.remove(listener);
	}
}
