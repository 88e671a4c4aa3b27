package com.quatelor.grippertoolbox.api.gripper.schunk;

import com.quatelor.grippertoolbox.api.gripper.IGripper;

/**
 * Schunk MEG gripper whose grip and release can each run with a chosen OperateMode or with a
 * stored default one.
 */
public interface ISchunkMegGripper extends IGripper {

    /**
     * Grips async with the default grip mode.
     *
     * @see ISchunkMegGripper#gripAsync(OperateMode)
     */
    @Override
    void gripAsync();

    /**
     * Releases async with the default release mode.
     *
     * @see ISchunkMegGripper#releaseAsync(OperateMode)
     */
    @Override
    void releaseAsync();

    /**
     * Grip asynchronously until an item was gripped.
     *
     */
    void gripAsync(OperateMode<?> operateMode);

    /**
     * Releases asynchronously until an item was dropped.
     *
     */
    void releaseAsync(OperateMode<?> operateMode);

    /**
     * Reference Command with its default Parameter. <br>
     * Doing this, you define the start position from where the size of the object is measured.
     */
    void reference();

    /**
     * Reference Command with custom Parameter. <br>
     * Note that there are default Parameter which will be used by some applications. <br>
     * So if there is something wrong after using this method please do a reference with the default
     * parameters.
     */
    void reference(ReferenceMode referenceMode);

    /**
     * Sets the default grip mode. Please bear in mind that it could raise an Exception.
     *
     */
    void setDefaultGripMode(OperateMode<?> operateMode);

    /**
     * Sets the default release mode. Please bear in mind that it could raise an Exception.
     *
     */
    void setDefaultReleaseMode(OperateMode<?> operateMode);

    /**
     * Retrieves the current position of the gripper jaws.
     *
     * @return the position of the jaws.
     */
    double getCurrentJawPosition();
}
