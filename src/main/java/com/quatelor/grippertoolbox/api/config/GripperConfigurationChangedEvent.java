/*
 * Holds the configuration before and after a change in final fields, for delivery to
 * IGripperConfigurationListener.onConfigurationChanged. Both references are stored exactly as
 * given, and neither is checked for null.
 */
package com.quatelor.grippertoolbox.api.config;

public class GripperConfigurationChangedEvent {

	private final IGripperConfiguration _oldConfiguration;
	private final IGripperConfiguration _newConfiguration;

	public GripperConfigurationChangedEvent(IGripperConfiguration oldConfiguration,
			IGripperConfiguration newConfiguration) {
		_oldConfiguration = oldConfiguration;
		_newConfiguration = newConfiguration;
	}

	public IGripperConfiguration getOldConfiguration() {
		return _oldConfiguration;
	}

	public IGripperConfiguration getNewConfiguration() {
		return _newConfiguration;
	}

}
