package com.quatelor.grippertoolbox.gripper.schunk;

import com.quatelor.grippertoolbox.api.gripper.schunk.OperateMode;

/**
 * This class represents the operating mode "Position" for SCHUNK grippers.
 */
public class PositionMode extends OperateMode<PositionMode>
{

    /**
     * Sets the step size of the gripper in millimeters.
     * @param stepSize
     *            the step size (in millimeters).
     */
    @Override
    public PositionMode setStepSize(final double stepSize)
    {
        // Overridden only to narrow the return type to PositionMode for chaining.
        return super.setStepSize(stepSize);
    }

    /**
     * Sets a value for the velocity to be applied.
     * @param velocity
     *            The velocity of the action in meters per second (m/s).
     */
    @Override
    public PositionMode setVelocity(final double velocity)
    {
        // Overridden only to narrow the return type to PositionMode for chaining.
        return super.setVelocity(velocity);
    }

    /**
     * Sets a value for the force.
     * @param force
     *            the force for the action in newton (N).
     */
    @Override
    public PositionMode setForce(final double force)
    {
        // Overridden only to narrow the return type to PositionMode for chaining.
        return super.setForce(force);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected PositionMode self()
    {
        // Lets the inherited setters return the concrete type.
        return this;
    }

}
