/*
 * Describes a reference run: a required direction plus optional force and velocity parameters, set
 * through chainable setters that return this instance.
 */
package com.quatelor.grippertoolbox.api.gripper.schunk;

import com.quatelor.grippertoolbox.api.gripper.Direction;
import com.quatelor.grippertoolbox.api.util.Arguments;

public final class ReferenceMode extends ParameterizableMode {

    /**
     * Never null, because both the constructor and the setter pass it through Arguments.notNull.
     */
    private Direction _direction;

    public ReferenceMode(Direction direction) {
        _direction = Arguments.notNull(direction, "direction");
    }

    public Direction getDirection() {
        return _direction;
    }

    /**
     * Until force or velocity is set, the parameter map has no entry for it.
     */
    public ReferenceMode setForce(double force) {
        setIoParameter("FORCE", force);
        return this;
    }

    public ReferenceMode setVelocity(double velocity) {
        setIoParameter("VELOCITY", velocity);
        return this;
    }

    public ReferenceMode setDirection(Direction direction) {
        this._direction = Arguments.notNull(direction, "direction");
        return this;
    }
}
