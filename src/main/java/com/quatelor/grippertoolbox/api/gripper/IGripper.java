package com.quatelor.grippertoolbox.api.gripper;

import com.quatelor.grippertoolbox.api.state.GripperState;

import java.util.concurrent.TimeUnit;

/**
 * This is the main API provided by gripper implementations to external clients. 
 * It provides means to {@link #initialize()} the gripper, wait for the gripper state as well as 
 * basic gripping and releasing operations.
 */
public interface IGripper
{
    /**
     * Initializes the gripper.
     * 
     * @return <code>true</code> if the gripper was successfully initialized, <code>false</code>
     * otherwise.
     */
    boolean initialize();
    
    /**
     * Determines whether the gripper was initialized.
     * 
     * @return <code>true</code> if the gripper was initialized, <code>false</code> otherwise.
     */
    boolean isInitialized();
    
    /**
     * Grips a work object asynchronously.
     */
    void gripAsync();

    /**
     * Releases a work object asynchronously.
     */
    void releaseAsync();

    /**
     * Retrieves the current state of the gripper.
     * 
     * @return the current {@link GripperState}.
     */
    GripperState getGripperState();

    /**
     * Waits for the gripper to be in one of the specified states for a given time interval.
     *  
     * @param timeout
     *  the timeout.
     * @param unit
     *  the time unit.
     * @param states
     *  the states to be waited for.
     * @return <code>true</code> if the desired gripper state has been reached, <code>false</code>
     * otherwise.
     */
    boolean waitForGripperState(int timeout, TimeUnit unit, GripperState... states);

    /**
     * Waits for the gripper to be in one of the specified states.
     * 
     * @param states
     *  the states to wait for.
     * @return <code>true</code> if the desired gripper state has been reached, <code>false</code>
     * otherwise.
     */
    boolean waitForGripperState(GripperState... states);

}
