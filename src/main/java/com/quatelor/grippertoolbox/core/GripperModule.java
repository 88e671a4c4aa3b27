package com.quatelor.grippertoolbox.core;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.quatelor.grippertoolbox.api.action.IActionControl;
import com.quatelor.grippertoolbox.api.action.IGripperActionExecutor;
import com.quatelor.grippertoolbox.api.bus.IBusStateObserver;
import com.quatelor.grippertoolbox.api.config.IGripperConfiguration;
import com.quatelor.grippertoolbox.api.config.IGripperConfigurationManager;
import com.quatelor.grippertoolbox.api.dispose.ITaskDisposeBin;
import com.quatelor.grippertoolbox.api.io.IIoConfiguration;
import com.quatelor.grippertoolbox.api.io.IIoRegistry;
import com.quatelor.grippertoolbox.api.state.IGripperStateObserver;
import com.quatelor.grippertoolbox.api.userkey.IGripperKeyManager;
import com.quatelor.roboticsAPI.controllerModel.StatePort;
import com.quatelor.roboticsAPI.ioModel.AbstractIO;
import com.quatelor.task.ITaskLogger;

import java.util.Collection;

/**
 * Binds the toolbox's interfaces for one gripper, one instance each, to the runtime and to what the
 * host hands in. The host creates the gripper with its name and calls
 * <code>injector.injectMembers(gripper)</code>; at the end of its task it disposes the
 * {@link TaskDisposeBin}.
 */
public class GripperModule extends AbstractModule {

	private final IGripperConfiguration _configuration;
	private final Collection<? extends AbstractIO> _signals;
	private final ITaskLogger _taskLogger;
	private final StatePort _busPort;

	/**
	 * @param configuration
	 *            the configuration read from the gripper's file
	 * @param signals
	 *            the host's signals
	 * @param taskLogger
	 *            the host's task log
	 * @param busPort
	 *            the host's bus port the gripper hangs on
	 */
	public GripperModule(IGripperConfiguration configuration, Collection<? extends AbstractIO> signals,
			ITaskLogger taskLogger, StatePort busPort) {
		_configuration = configuration;
		_signals = signals;
		_taskLogger = taskLogger;
		_busPort = busPort;
	}

	@Override
	protected void configure() {
		// The host's objects are bound as they are handed in; Guice never creates these.
		bind(IGripperConfiguration.class).toInstance(_configuration);
		bind(ITaskLogger.class).toInstance(_taskLogger);
		bind(StatePort.class).toInstance(_busPort);
		// The registry copies the signals into its own map here, so signals added to the
		// collection later are not found.
		bind(IIoRegistry.class).toInstance(new IoRegistry(_signals));

		// The concrete class gets its own singleton scope and the interface links to it, so code
		// asking for either type shares one instance. setConfiguration exists only on the class.
		bind(GripperConfigurationManager.class).in(Singleton.class);
		bind(IGripperConfigurationManager.class).to(GripperConfigurationManager.class);
		// Same pattern: the host disposes the concrete bin, which must be the one the components
		// register with through the interface.
		bind(TaskDisposeBin.class).in(Singleton.class);
		bind(ITaskDisposeBin.class).to(TaskDisposeBin.class);
		// These are scoped on the interface only; injecting one of the concrete classes directly
		// would create a separate instance.
		bind(IIoConfiguration.class).to(IoConfiguration.class).in(Singleton.class);
		bind(IActionControl.class).to(ActionControl.class).in(Singleton.class);
		bind(IGripperActionExecutor.class).to(GripperActionExecutor.class).in(Singleton.class);
		bind(IGripperStateObserver.class).to(GripperStateObserver.class).in(Singleton.class);
		bind(IBusStateObserver.class).to(BusStateObserver.class).in(Singleton.class);
		bind(IGripperKeyManager.class).to(GripperKeyManager.class).in(Singleton.class);
	}
}
