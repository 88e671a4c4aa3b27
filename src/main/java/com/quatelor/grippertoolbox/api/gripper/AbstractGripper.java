package com.quatelor.grippertoolbox.api.gripper;

import com.quatelor.grippertoolbox.api.action.IGripperActionExecutor;
import com.quatelor.grippertoolbox.api.bus.IBusStateListener;
import com.quatelor.grippertoolbox.api.bus.IBusStateObserver;
import com.quatelor.grippertoolbox.api.config.IGripperConfiguration;
import com.quatelor.grippertoolbox.api.config.IGripperConfigurationManager;
import com.quatelor.grippertoolbox.api.dispose.ITaskDisposable;
import com.quatelor.grippertoolbox.api.dispose.ITaskDisposeBin;
import com.quatelor.grippertoolbox.api.io.IIoConfiguration;
import com.quatelor.grippertoolbox.api.state.GripperState;
import com.quatelor.grippertoolbox.api.state.IGripperStateObserver;
import com.quatelor.roboticsAPI.controllerModel.StatePortState;
import com.quatelor.roboticsAPI.geometricModel.Tool;
import com.quatelor.task.ITaskLogger;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An {@link AbstractGripper} is an abstract basis for specific gripper
 * implementations. Its dependencies are injected via {@link #init}.
 */
public abstract class AbstractGripper extends Tool implements IGripper {

	private static final Logger LOG = LoggerFactory.getLogger(AbstractGripper.class);

	private IGripperConfigurationManager _configurationManager;
	private IGripperStateObserver _stateObserver;
	private IBusStateObserver _busObserver;
	private IIoConfiguration _ioConfiguration;
	private IGripperActionExecutor _actionExecutor;
	private ITaskLogger _taskLogger;
	
	/**
	 * Instantiates a new {@link AbstractGripper}.
	 * 
	 * @param name
	 *            the name
	 */
	public AbstractGripper(final String name) {
		super(name);
	}

	/**
	 * Called by injection after construction; the getters return null and the bus listener is not
	 * registered until this has run.
	 */
	@Inject
	void init(final IGripperConfigurationManager configurationManager, final IGripperStateObserver stateObserver, final IBusStateObserver busObserver,
			final ITaskDisposeBin disposeBin, final IIoConfiguration ioConfiguration,
			final ITaskLogger taskLogger, final IGripperActionExecutor actionExecutor) {

		_configurationManager = configurationManager;
		_stateObserver = stateObserver;
		_busObserver = busObserver;
		_ioConfiguration = ioConfiguration;
		_taskLogger = taskLogger;
		_actionExecutor = actionExecutor;

		// The removal is registered before the listener is added, so the listener is always
		// detached when the task is disposed.
		disposeBin.addTaskDisposable(new ITaskDisposable() {
			@Override
			public void onTaskDisposing() throws Exception {
				_busObserver.removeBusStateListener(_busStateListener);
			}
		});

		// The bus observer keeps a reference to this gripper through the listener until the task
		// is disposed.
		_busObserver.addBusStateListener(_busStateListener);
	}

	/**
	 * Retrieves the {@link IGripperConfigurationManager}.
	 * 
	 * @return the ConfigurationManager.
	 */
	protected IGripperConfigurationManager getConfigurationManager() {
		return _configurationManager;
	}

	/**
	 * Retrieves the current {@link IGripperConfiguration}.
	 * 
	 * @return the current {@link IGripperConfiguration}.
	 */
	protected IGripperConfiguration getConfiguration() {
		// The configuration is fetched on every call, so callers see a replaced configuration
		// without having to re-read it.
		return _configurationManager.getConfiguration();
	}

	/**
	 * Retrieves the {@link IIoConfiguration}.
	 * 
	 * @return the IO configuration.
	 */
	protected IIoConfiguration getIoConfiguration() {
		return _ioConfiguration;
	}

	/**
	 * Retrieves the {@link IGripperStateObserver}.
	 * 
	 * @return the state observer.
	 */
	protected IGripperStateObserver getStateObserver() {
		return _stateObserver;
	}

	/**
	 * Retrieves the {@link ITaskLogger}.
	 * 
	 * @return the task logger.
	 */
	protected ITaskLogger getTaskLogger() {
		return _taskLogger;
	}

	/**
	 * Retrieves the {@link IGripperActionExecutor}.
	 * 
	 * @return the action executor.
	 */
	protected IGripperActionExecutor getActionExecutor() {
		return _actionExecutor;
	}

	/**
	 * Retrieves the current {@link GripperState}.
	 * 
	 * @see com.quatelor.grippertoolbox.api.gripper.IGripper#getGripperState()
	 */
	@Override
	public GripperState getGripperState() {
		// This guard lets the method return UNDEFINED before init() has run. The wait methods have
		// no such check and fail with a NullPointerException in that case.
		if (getStateObserver() == null) {
			return GripperState.UNDEFINED;
		} else {
			return getStateObserver().getGripperState();
		}
	}

	/**
	 * Waits for the gripper to be in one of the specified {@link GripperState}s,
	 * using the configured STATE_TIMEOUT parameter in milliseconds.
	 * 
	 * @param target
	 *            the target gripper state(s).
	 * @return true, if successful; false if no timeout is configured.
	 */
	@Override
	public boolean waitForGripperState(final GripperState... target) {
		// The key is the same as GripperParameter.STATE_TIMEOUT. The value is cut to an int, so a
		// parameter of 1500.9 waits 1500 ms.
		Number stateTimeout = getConfiguration().getParameters().get("STATE_TIMEOUT");

		// A missing parameter returns false at once without waiting, which callers see the same
		// way as a timeout.
		if (stateTimeout == null) {
			_taskLogger.warn(String.format("No %s parameter is configured in this tools user informations.", "STATE_TIMEOUT"));
			return false;
		}

		return waitForGripperState(stateTimeout.intValue(), TimeUnit.MILLISECONDS, target);
	}

	/**
	 * Waits for the gripper to be in one of the specified {@link GripperState}s
	 * for a given time interval.
	 * 
	 * @param timeout
	 *            the timeout.
	 * @param timeUnit
	 *            the time unit.
	 * @param target
	 *            the desired gripper state(s).
	 * @return true, if successful.
	 */
	@Override
	public boolean waitForGripperState(final int timeout, final TimeUnit timeUnit, final GripperState... target) {
		// On a timeout the reasons reported by validateState go to the task log, and only at debug
		// level to the class logger.
		if (getStateObserver().waitForGripperState(timeout, timeUnit, target)) {
			return true;
		} else {
			String taskLog = "Timeout waiting for GripperState(s): " + Arrays.toString(target);
			String failMessages = Arrays.toString(getStateObserver().validateState(target).toArray());
			getTaskLogger().info(taskLog + "\n Reasons: " + failMessages);
			LOG.info(taskLog);
			LOG.debug(failMessages);

			LOG.trace("Current GripperState is '{}'.", getStateObserver().getGripperState());
			return false;
		}
	}

	/**
	 * Gripper initialization. Does nothing by default. Override in concrete
	 * implementations if necessary.
	 * 
	 * @see com.quatelor.grippertoolbox.api.gripper.IGripper#initialize()
	 */
	@Override
	public boolean initialize() {
		// does nothing by default
		return true;
	}

	/**
	 * Returns whether the gripper is initialized or not. Returns always true by
	 * default. Override in concrete implementations if necessary.
	 * 
	 * @see com.quatelor.grippertoolbox.api.gripper.IGripper#isInitialized()
	 */
	@Override
	public boolean isInitialized() {
		// always initialized by default
		return true;
	}

	/**
	 * Hook for subclasses, called through _busStateListener with each new bus state. The default
	 * does nothing.
	 */
	protected void onBusStateChanged(final StatePortState newBusState) {
		// Do nothing here
	}

	/**
	 * This field is initialised with the instance, so it already exists when init() registers it.
	 */
	private final IBusStateListener _busStateListener = new IBusStateListener() {
		@Override
		public void onBusStateChanged(StatePortState newBusState) {
			AbstractGripper.this.onBusStateChanged(newBusState);
		}
	};

}
