/*
 * Callback given each new bus state; AbstractGripper registers one and forwards it to an
 * overridable hook.
 */
package com.quatelor.grippertoolbox.api.bus;

import com.quatelor.common.events.IEventListener;
import com.quatelor.roboticsAPI.controllerModel.StatePortState;

public interface IBusStateListener extends IEventListener {

	void onBusStateChanged(StatePortState newBusState);

}
