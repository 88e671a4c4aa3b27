package com.quatelor.grippertoolbox.api.gripper.zimmer;

import com.quatelor.grippertoolbox.api.gripper.IGripper;
import com.quatelor.grippertoolbox.gripper.zimmer.ParameterizableMode;

/**
 * Zimmer R840 gripper, which adds referencing and jaw position reading to IGripper.
 */
public interface IZimmerR840 extends IGripper {

    @Override
    public boolean initialize();

    public void reference();

    public double getCurrentJawPosition();

    /**
     * Grips asynchronously in the given mode.
     */
    public void gripAsync(ParameterizableMode mode);

    /**
     * Releases asynchronously in the given mode.
     */
    public void releaseAsync(ParameterizableMode mode);

    /**
     * Sets the mode of {@link #gripAsync()}.
     */
    public void setDefaultGripMode(ParameterizableMode mode);

    /**
     * Sets the mode of {@link #releaseAsync()}.
     */
    public void setDefaultReleaseMode(ParameterizableMode mode);

    /**
     * Stops the running motion at once.
     */
    public void stopMotion();
}
