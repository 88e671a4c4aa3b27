package com.quatelor.grippertoolbox.core;

import com.quatelor.common.CommonUtil;
import com.quatelor.common.ThreadInterruptedException;
import com.quatelor.grippertoolbox.api.config.IControllerConfiguration;
import com.quatelor.grippertoolbox.api.config.IGripperConfigurationManager;
import com.quatelor.grippertoolbox.api.dispose.ITaskDisposeBin;
import com.quatelor.grippertoolbox.api.io.IIoConfiguration;
import com.quatelor.grippertoolbox.api.state.GripperState;
import com.quatelor.grippertoolbox.api.state.IGripperStateListener;
import com.quatelor.grippertoolbox.api.state.IGripperStateObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Derives the gripper state from the IO: the state configuration named after a state lists IO
 * labels with the value each must have, and the state is the first of GRIPPED_ITEM, GRIPPED and
 * RELEASED whose values all hold, else UNDEFINED. While it has listeners, a thread of its own
 * watches the IO and tells them each change; it stops at task disposal.
 */
public class GripperStateObserver implements IGripperStateObserver {

	private static final Logger LOG = LoggerFactory.getLogger(GripperStateObserver.class);

	/**
	 * Checked in this order and the first match wins, so where the GRIPPED_ITEM and GRIPPED values
	 * both hold, the state is GRIPPED_ITEM.
	 */
	private static final GripperState[] DEFINED_STATES = { GripperState.GRIPPED_ITEM, GripperState.GRIPPED,
			GripperState.RELEASED };

	private final IGripperConfigurationManager _configurationManager;
	private final IIoConfiguration _ioConfiguration;
	private final List<IGripperStateListener> _listeners = new CopyOnWriteArrayList<>();
	/**
	 * Read and written only under this object's lock.
	 */
	private Thread _watcher;

	/**
	 * @param configurationManager
	 *            holds the state configurations
	 * @param ioConfiguration
	 *            reads the IO by label
	 * @param disposeBin
	 *            stops the watching thread at task disposal
	 */
	@Inject
	public GripperStateObserver(IGripperConfigurationManager configurationManager, IIoConfiguration ioConfiguration,
			ITaskDisposeBin disposeBin) {
		_configurationManager = configurationManager;
		_ioConfiguration = ioConfiguration;
		disposeBin.addTaskDisposable(this::stopWatching);
	}

	@Override
	public GripperState getGripperState() {
		for (GripperState state : DEFINED_STATES) {
			List<String> differences = differences(state);
			// An unconfigured state never matches, while a configured one with no parameters
			// always does.
			if (differences != null && differences.isEmpty()) {
				return state;
			}
		}
		return GripperState.UNDEFINED;
	}

	@Override
	public synchronized void addGripperStateListener(IGripperStateListener listener) {
		_listeners.add(listener);
		if (_watcher == null) {
			// Read on the adding thread before the watcher starts, so listeners hear only of later
			// changes, never of the state at the time they were added.
			GripperState state = getGripperState();
			_watcher = new Thread(() -> watch(state), "gripper-state");
			// Daemon, so the watcher does not keep the JVM running.
			_watcher.setDaemon(true);
			_watcher.start();
		}
	}

	@Override
	public void removeGripperStateListener(IGripperStateListener listener) {
		// Not synchronized. The watcher sees the empty list on its next round, within about one
		// poll interval, and ends.
		_listeners.remove(listener);
	}

	@Override
	public boolean waitForGripperState(int timeout, TimeUnit unit, GripperState... states) {
		List<GripperState> targets = Arrays.asList(states);
		// The state is checked before any wait, so a state already reached returns true even with
		// a timeout of zero.
		return Polling.until(() -> targets.contains(getGripperState()), unit.toMillis(timeout));
	}

	/**
	 * @return <code>null</code> if the gripper is in one of the states, else one line for each
	 *         label whose value differs from a state's
	 */
	@Override
	public List<String> validateState(GripperState[] states) {
		// An empty array never matches and gives an empty list, not null.
		if (Arrays.asList(states).contains(getGripperState())) {
			return null;
		}
		List<String> reasons = new ArrayList<>();
		for (GripperState state : states) {
			List<String> differences = differences(state);
			// Unconfigured states add no lines, so the list may be empty even though none of the
			// states holds.
			if (differences != null) {
				reasons.addAll(differences);
			}
		}
		return reasons;
	}

	/**
	 * @return one line for each label whose value differs from the state's, or <code>null</code>
	 *         if the state is not configured
	 */
	private List<String> differences(GripperState state) {
		IControllerConfiguration configuration = _configurationManager.getConfiguration().getStateConfigurations()
				.get(state.name());
		if (configuration == null) {
			return null;
		}
		List<String> differences = new ArrayList<>();
		for (Map.Entry<String, Number> expected : configuration.getParameters().entrySet()) {
			// Throws IllegalArgumentException when the label has no signal, and that propagates
			// out of getGripperState.
			Number current = _ioConfiguration.getIoValue(expected.getKey());
			// Compared as doubles within CommonUtil's tolerance rather than exactly.
			if (!CommonUtil.areNearlyEqual(current.doubleValue(), expected.getValue().doubleValue())) {
				differences.add(String.format("%s: '%s' is %s, expected %s", state, expected.getKey(), current,
						expected.getValue()));
			}
		}
		return differences;
	}

	private void watch(GripperState lastState) {
		try {
			// Checked before each sleep, so a watcher whose last listener went away exits without
			// another read.
			while (keepWatching()) {
				Polling.sleep(Polling.INTERVAL_MS);
				GripperState state = getGripperState();
				if (state != lastState) {
					lastState = state;
					for (IGripperStateListener listener : _listeners) {
						listener.onGripperStateChanged(state);
					}
				}
			}
		} catch (ThreadInterruptedException e) {
			LOG.debug("Stopped watching the gripper state.");
		}
	}

	/**
	 * Ends the watching thread once the last listener is gone.
	 */
	private synchronized boolean keepWatching() {
		// Comparing with the current thread lets a watcher replaced by stopWatching or a restart
		// end on its next round, while the new one carries on.
		if (_listeners.isEmpty() && _watcher == Thread.currentThread()) {
			_watcher = null;
		}
		return _watcher == Thread.currentThread();
	}

	private synchronized void stopWatching() {
		if (_watcher != null) {
			// The interrupt ends Polling.sleep in the watcher with a ThreadInterruptedException.
			// Clearing the field lets the next added listener start a new watcher. Listeners stay
			// registered.
			_watcher.interrupt();
			_watcher = null;
		}
	}
}
