/*
 * Supplies the current gripper configuration and registers listeners for its changes;
 * AbstractGripper reads it anew through getConfiguration on each use.
 */
package com.quatelor.grippertoolbox.api.config;

public interface IGripperConfigurationManager {
	void addConfigurationListener(IGripperConfigurationListener listener);
	void removeConfigurationListener(IGripperConfigurationListener listener);

	IGripperConfiguration getConfiguration();
}
