package com.quatelor.grippertoolbox.api.userkey;

import com.quatelor.grippertoolbox.api.gripper.IGripper;
import com.quatelor.roboticsAPI.uiModel.ITaskUI;

public interface IGripperKeyManager {

    /**
     * Install the default key bar instance for the given gripper.
     *
     * @param taskUi
     * @param gripper
     */
    void install(ITaskUI taskUi, IGripper gripper);

    /**
     * Releases what install set up.
     */
    void dispose();
}
