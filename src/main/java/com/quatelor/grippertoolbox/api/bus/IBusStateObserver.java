/*
 * Exposes the current bus state and lets listeners be added and removed for change notifications.
 */
package com.quatelor.grippertoolbox.api.bus;

import com.quatelor.roboticsAPI.controllerModel.StatePortState;

public interface IBusStateObserver {
	StatePortState getBusState();
	
	void addBusStateListener(IBusStateListener listener);
	
	void removeBusStateListener(IBusStateListener listener);
}
