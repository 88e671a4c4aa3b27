package com.quatelor.grippertoolbox.core;

import com.quatelor.grippertoolbox.api.config.GripperConfigurationChangedEvent;
import com.quatelor.grippertoolbox.api.config.IGripperConfiguration;
import com.quatelor.grippertoolbox.api.config.IGripperConfigurationListener;
import com.quatelor.grippertoolbox.api.config.IGripperConfigurationManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

/**
 * Holds the configuration read for the gripper and tells its listeners of each replacement.
 */
public class GripperConfigurationManager implements IGripperConfigurationManager {

	/**
	 * Copy-on-write lets a listener add or remove listeners, itself included, while
	 * setConfiguration is notifying. That loop keeps going over the list as it stood when it
	 * began.
	 */
	private final List<IGripperConfigurationListener> _listeners = new CopyOnWriteArrayList<>();
	/**
	 * Volatile because getConfiguration is not synchronized, so readers on any thread see the
	 * latest replacement.
	 */
	private volatile IGripperConfiguration _configuration;

	/**
	 * @param configuration
	 *            the configuration read for the gripper
	 */
	@Inject
	public GripperConfigurationManager(IGripperConfiguration configuration) {
		_configuration = configuration;
	}

	@Override
	public void addConfigurationListener(IGripperConfigurationListener listener) {
		_listeners.add(listener);
	}

	@Override
	public void removeConfigurationListener(IGripperConfigurationListener listener) {
		_listeners.remove(listener);
	}

	@Override
	public IGripperConfiguration getConfiguration() {
		return _configuration;
	}

	/**
	 * Replaces the configuration and tells each listener the old and the new one.
	 */
	public synchronized void setConfiguration(IGripperConfiguration configuration) {
		// Replacements are synchronized, so listeners get events in the order the configurations
		// were stored. The old configuration must be read before the field is overwritten, or the
		// event would hold the new one twice.
		GripperConfigurationChangedEvent event = new GripperConfigurationChangedEvent(_configuration, configuration);
		// Stored before any listener runs, so a listener calling getConfiguration already gets the
		// new one.
		_configuration = configuration;
		for (IGripperConfigurationListener listener : _listeners) {
			listener.onConfigurationChanged(event);
		}
	}
}
