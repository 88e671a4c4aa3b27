/*
 * Supplies an ICondition for a given GripperState.
 */
package com.quatelor.grippertoolbox.api.state;

import com.quatelor.roboticsAPI.conditionModel.ICondition;

public interface IStateDescriptor {
    ICondition getStateCondition(GripperState state);
}
