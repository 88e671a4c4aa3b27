package com.quatelor.grippertoolbox.gripper.schunk;

import com.quatelor.grippertoolbox.api.gripper.schunk.OperateMode;

/**
 * This class represents the operating mode "Power grip MEG" for SCHUNK grippers.
 */
public class LiveMode1 extends OperateMode<LiveMode1>
{

    /**
     * Sets a value for the force to be applied.
     * @param force
     *            the force for the action in newton (N).
     */
    @Override
    public LiveMode1 setForce(final double force)
    {
        // Overridden only to narrow the return type to LiveMode1 for chaining.
        return super.setForce(force);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected LiveMode1 self()
    {
        // Lets the inherited setters return the concrete type.
        return this;
    }

}
