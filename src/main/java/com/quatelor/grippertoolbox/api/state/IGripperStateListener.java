/*
 * Receives the new GripperState through a single event-listener callback.
 */
package com.quatelor.grippertoolbox.api.state;

import com.quatelor.common.events.IEventListener;

public interface IGripperStateListener extends IEventListener {

    void onGripperStateChanged(GripperState newState);
}
