package com.quatelor.grippertoolbox.api.gripper.zimmer;

import com.quatelor.grippertoolbox.api.gripper.IGripper;

/**
 * Zimmer R840 gripper, which adds referencing and jaw position reading to IGripper.
 */
public interface IZimmerR840 extends IGripper {

    @Override
    public boolean initialize();

    public void reference();

    public double getCurrentJawPosition();
}
