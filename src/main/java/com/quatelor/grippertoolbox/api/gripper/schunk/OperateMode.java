package com.quatelor.grippertoolbox.api.gripper.schunk;

/**
 * The self-bound type parameter lets subclass setters chain and still return the subclass type,
 * not OperateMode.
 */
public abstract class OperateMode<T extends OperateMode<?>> extends ParameterizableMode {

    /**
     * Sets the velocity.
     *
     * @param velocity
     *            the velocity
     */
    protected T setVelocity(double velocity) {
        // Keys are shared with ReferenceMode, so "VELOCITY" and "FORCE" must be spelled the same
        // in both.
        setIoParameter("VELOCITY", velocity);
        return self();
    }

    protected T setStepSize(double stepSize) {
        setIoParameter("STEP_SIZE", stepSize);
        return self();
    }

    protected T setForce(double force) {
        setIoParameter("FORCE", force);
        return self();
    }

    /**
     * Simple method to get a reference to current instance. This is used by calls to
     * <code>set...</code> which are chained.
     *
     * @return current instance
     */
    protected abstract T self();
}
