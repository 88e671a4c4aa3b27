/*
 * Gripper action that switches between two boolean outputs named by label; callers pass GRIP and
 * RELEASE in either order, so the one class serves both gripping and releasing.
 */
package com.quatelor.grippertoolbox.gripper;

import com.quatelor.grippertoolbox.api.action.GripperAction;
import com.quatelor.grippertoolbox.api.util.Arguments;

final class BooleanIoAction extends GripperAction
{
    private String _resetIoLabel;
    private String _setIoLabel;

    BooleanIoAction(String resetIoLabel, String setIoLabel)
    {
        _resetIoLabel = Arguments.notNull(resetIoLabel, "resetIoLabel");
        _setIoLabel = Arguments.notNull(setIoLabel, "setIoLabel");
    }

    @Override
    public void execute()
    {
        setOutput(_resetIoLabel, false);
        setOutput(_setIoLabel, true);
    }
}
