package com.quatelor.grippertoolbox.gripper.schunk;

import com.quatelor.grippertoolbox.api.gripper.schunk.OperateMode;

/**
 * This class represents the operating mode "Precision grip MEG" for SCHUNK grippers.
 */
public class LiveMode2 extends OperateMode<LiveMode2>
{
    /**
     * Sets a value for the force to be applied.
     * @param force
     *            the force for the action in newton (N).
     */
    @Override
    public LiveMode2 setForce(final double force)
    {
        // Overridden only to narrow the return type to LiveMode2 for chaining.
        return super.setForce(force);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected LiveMode2 self()
    {
        // Lets the inherited setters return the concrete type.
        return this;
    }

}
