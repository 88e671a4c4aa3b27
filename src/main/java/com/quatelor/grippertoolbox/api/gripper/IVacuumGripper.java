package com.quatelor.grippertoolbox.api.gripper;

import java.util.concurrent.TimeUnit;

/**
 * Vacuum gripper-specific API. In addition to common gripper operations
 * {@link #gripAsync()} etc. provides a timed release.
 */
public interface IVacuumGripper extends IGripper
{
    /**
     * Releases a work object asynchronously.
     */
    @Override
    void releaseAsync();

    /**
     * Releases a work object using a given time interval.
     * 
     * @param timeout
     *  the time interval.
     * @param unit
     *  the unit of the time interval.
     */
    void releaseAsync(int timeout, TimeUnit unit);
}
