package com.quatelor.grippertoolbox.api.state;

import java.util.List;
import java.util.concurrent.TimeUnit;

public interface IGripperStateObserver {

    /**
     * gets the gripper state object
     *
     * @return gripper state
     */
    GripperState getGripperState();

    /**
     * add a listener to the gripper state. Listener will be notified if a gripper state change occurs
     *
     */
    void addGripperStateListener(IGripperStateListener listener);

    /**
     * removes a listener from the gripper state observer;
     *
     */
    void removeGripperStateListener(IGripperStateListener listener);

    /**
     * Waits until one of the given states is entered. Checks also the current state.
     *
     * @return true if state was entered false if timed out
     */
    boolean waitForGripperState(int timeout, TimeUnit unit, GripperState... states);

    /**
     * @return <code>null</code> if the state is correct or descriptions of invalid sensors
     *         otherwise.
     */
    List<String> validateState(GripperState[] states);
}
