package com.quatelor.grippertoolbox.example;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.quatelor.devices.IoDevice;
import com.quatelor.devices.MegDevice;
import com.quatelor.devices.VacuumDevice;
import com.quatelor.devices.ZimmerR840Device;
import com.quatelor.grippertoolbox.api.action.IGripperActionExecutor;
import com.quatelor.grippertoolbox.api.config.IGripperConfiguration;
import com.quatelor.grippertoolbox.api.gripper.AbstractGripper;
import com.quatelor.grippertoolbox.api.state.GripperState;
import com.quatelor.grippertoolbox.api.userkey.IGripperKeyManager;
import com.quatelor.grippertoolbox.core.GripperConfiguration;
import com.quatelor.grippertoolbox.core.GripperModule;
import com.quatelor.grippertoolbox.core.TaskDisposeBin;
import com.quatelor.grippertoolbox.gripper.CustomIoGripper;
import com.quatelor.grippertoolbox.gripper.VacuumGripper;
import com.quatelor.grippertoolbox.gripper.schunk.SchunkMeg50Ec;
import com.quatelor.grippertoolbox.gripper.schunk.SchunkMeg64Ec;
import com.quatelor.grippertoolbox.gripper.zimmer.ZimmerR840;
import com.quatelor.roboticsAPI.controllerModel.StatePort;
import com.quatelor.roboticsAPI.controllerModel.StatePortState;
import com.quatelor.roboticsAPI.ioModel.AbstractIO;
import com.quatelor.roboticsAPI.ioModel.Output;
import com.quatelor.roboticsAPI.uiModel.TaskUI;
import com.quatelor.roboticsAPI.uiModel.UserKeyBar;
import com.quatelor.task.TaskLog;

import java.lang.reflect.InvocationTargetException;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Does the host's part for one gripper: creates the device stand-in for the configuration's
 * gripper type, the task log and the bus, the gripper itself, and injects it. Run with a
 * configuration file, then commands: grip, release, reference, initialize, stop, position, state,
 * wait:STATE, and key:N, which presses the gripper's user key N.
 */
public final class GripperExample {

	/**
	 * Keys are fully qualified class names and must match the configuration's type attribute
	 * exactly. Both Schunk MEG types share one device class.
	 */
	private static final Map<String, Function<IGripperConfiguration, IoDevice>> DEVICES = Map.of(
			CustomIoGripper.class.getName(), IoDevice::new,
			VacuumGripper.class.getName(), VacuumDevice::new,
			SchunkMeg50Ec.class.getName(), MegDevice::new,
			SchunkMeg64Ec.class.getName(), MegDevice::new,
			ZimmerR840.class.getName(), ZimmerR840Device::new);

	/**
	 * Each value names a public no-argument method that is looked up on the gripper's concrete
	 * class at run time, so renaming a gripper method breaks only the command that uses it.
	 */
	private static final Map<String, String> METHODS = Map.of("grip", "gripAsync", "release", "releaseAsync",
			"reference", "reference", "initialize", "initialize", "stop", "stopMotion", "position",
			"getCurrentJawPosition", "state", "getGripperState");

	private final TaskLog _taskLog = new TaskLog();
	private final TaskUI _taskUi = new TaskUI();
	private final StatePort _bus = new StatePort();
	private final IoDevice _device;
	private final Injector _injector;
	private final AbstractGripper _gripper;

	/**
	 * Creates the gripper of the configuration's type on its device stand-in, and injects it.
	 */
	public GripperExample(IGripperConfiguration configuration) throws ReflectiveOperationException {
		String type = configuration.getGripperType();
		// A type that has no entry in DEVICES gets null here, and the constructor then fails with
		// a NullPointerException.
		_device = DEVICES.get(type).apply(configuration);
		Class<?> gripperClass = Class.forName(type);
		// The gripper class needs a public constructor that takes a String. Its simple class name
		// becomes the tool's name.
		_gripper = (AbstractGripper) gripperClass.getConstructor(String.class).newInstance(gripperClass.getSimpleName());
		// The device is created first because the module is built on its signals.
		_injector = Guice.createInjector(new GripperModule(configuration, _device.getSignals(), _taskLog, _bus));
		// This runs the gripper's @Inject init(), which also registers its bus listener.
		_injector.injectMembers(_gripper);
		_injector.getInstance(IGripperKeyManager.class).install(_taskUi, _gripper);
	}

	/**
	 * Runs the example: the configuration file, then the commands.
	 */
	public static void main(String[] args) throws Exception {
		GripperExample example = new GripperExample(GripperConfiguration.read(Paths.get(args[0])));
		// The listeners are attached after construction, so only writes from connect() on are
		// printed.
		for (AbstractIO signal : example._device.getSignals()) {
			if (signal instanceof Output) {
				signal.addWriteListener((oldValue, newValue) -> System.out.println("   " + signal.getName() + " <- " + newValue));
			}
		}
		System.out.println("keys: " + example.getKeys().getKeyLabels());
		example.connect();
		// args[0] is the configuration file, and the commands start at index 1.
		for (int index = 1; index < args.length; index++) {
			System.out.println(args[index] + " -> " + example.run(args[index]));
			System.out.println("   outputs: " + example.getOutputs());
		}
		example.dispose();
	}

	/**
	 * Sets the gripper's bus OK.
	 */
	public void connect() {
		_bus.setState(StatePortState.OK);
	}

	/**
	 * Runs one command on the gripper and waits for the actions it queued.
	 * 
	 * @return the command's result, or what it failed with
	 */
	public Object run(String command) {
		try {
			Object result;
			if (command.startsWith("key:")) {
				getKeys().press(Integer.parseInt(command.substring("key:".length())));
				result = null;
			} else if (command.startsWith("wait:")) {
				result = _gripper.waitForGripperState(GripperState.valueOf(command.substring("wait:".length())));
			} else {
				// An unknown command gives getMethod a null name. It throws a
				// NullPointerException, which is reported as "failed: ...".
				result = _gripper.getClass().getMethod(METHODS.get(command)).invoke(_gripper);
			}
			// The empty action queues behind the others on the single worker, so this returns only
			// once earlier asynchronous actions, such as gripAsync, have ended.
			_injector.getInstance(IGripperActionExecutor.class).execute(control -> {
			});
			return result;
		} catch (InvocationTargetException e) {
			return "failed: " + e.getCause();
		} catch (ReflectiveOperationException | RuntimeException e) {
			return "failed: " + e;
		}
	}

	/**
	 * @return the output signals with their values
	 */
	private String getOutputs() {
		return _device.getSignals().stream().filter(Output.class::isInstance).map(AbstractIO::toString)
				.collect(Collectors.joining(", "));
	}

	/**
	 * @return the gripper's key bar on the pendant
	 */
	public UserKeyBar getKeys() {
		// Only the first key bar is used.
		return _taskUi.getUserKeyBars().get(0);
	}

	/**
	 * Disposes the task: the gripper's keys are taken away, and everything registered with the
	 * dispose bin runs.
	 */
	public void dispose() {
		// The keys are taken away before the bin stops the action worker and detaches the
		// gripper's bus listener.
		_injector.getInstance(IGripperKeyManager.class).dispose();
		_injector.getInstance(TaskDisposeBin.class).dispose();
	}

	/**
	 * @return the injected gripper
	 */
	public AbstractGripper getGripper() {
		return _gripper;
	}

	/**
	 * @return the device stand-in that holds the gripper's signals
	 */
	public IoDevice getDevice() {
		return _device;
	}

	/**
	 * @return the task log
	 */
	public TaskLog getTaskLog() {
		return _taskLog;
	}

	/**
	 * @return the injector of the gripper's runtime
	 */
	public Injector getInjector() {
		return _injector;
	}
}
