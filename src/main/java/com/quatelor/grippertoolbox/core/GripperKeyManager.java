package com.quatelor.grippertoolbox.core;

import com.quatelor.grippertoolbox.api.gripper.IGripper;
import com.quatelor.grippertoolbox.api.userkey.GripperUserKey;
import com.quatelor.grippertoolbox.api.userkey.IGripperKeyManager;
import com.quatelor.roboticsAPI.uiModel.ITaskUI;
import com.quatelor.roboticsAPI.uiModel.UserKeyBar;
import com.quatelor.task.ITaskLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Puts a key bar for a gripper on the pendant, with one key for each {@link GripperUserKey} method
 * of the gripper's class and superclasses, in index order, labelled by the display name or else the
 * method's name. A key press runs its method on the gripper, private ones too.
 */
public class GripperKeyManager implements IGripperKeyManager {

	private static final Logger LOG = LoggerFactory.getLogger(GripperKeyManager.class);

	private final ITaskLogger _taskLogger;
	private final Map<UserKeyBar, ITaskUI> _installed = new LinkedHashMap<>();

	/**
	 * @param taskLogger
	 *            gets the failures of the keys' methods
	 */
	@Inject
	public GripperKeyManager(ITaskLogger taskLogger) {
		_taskLogger = taskLogger;
	}

	@Override
	public synchronized void install(ITaskUI taskUi, IGripper gripper) {
		List<Method> keyMethods = new ArrayList<>();
		Set<String> overridden = new HashSet<>();
		// The walk goes from the concrete class upwards, and the first declaration of a name and
		// parameter list wins. A subclass override hides the superclass method, and it gets no key
		// without its own annotation, even if the overridden method had one.
		for (Class<?> type = gripper.getClass(); type != null; type = type.getSuperclass()) {
			for (Method method : type.getDeclaredMethods()) {
				if (overridden.add(method.getName() + Arrays.toString(method.getParameterTypes()))
						&& method.isAnnotationPresent(GripperUserKey.class)) {
					keyMethods.add(method);
				}
			}
		}
		// List.sort is stable, so methods with equal indices keep discovery order: subclass
		// methods before superclass ones, and within a class the unspecified order of
		// getDeclaredMethods.
		keyMethods.sort(Comparator.comparingInt(method -> method.getAnnotation(GripperUserKey.class).index()));

		UserKeyBar keyBar = taskUi.addUserKeyBar(gripper.getClass().getSimpleName());
		for (Method method : keyMethods) {
			String displayName = method.getAnnotation(GripperUserKey.class).displayName();
			// Needed to invoke private and package-private key methods.
			method.setAccessible(true);
			keyBar.addKey(displayName.isEmpty() ? method.getName() : displayName, () -> press(gripper, method));
		}
		// Every call adds a new bar, so installing the same gripper twice shows two bars; dispose
		// removes all of them.
		_installed.put(keyBar, taskUi);
	}

	@Override
	public synchronized void dispose() {
		_installed.forEach((keyBar, taskUi) -> taskUi.removeUserKeyBar(keyBar));
		// Cleared so a second dispose removes nothing.
		_installed.clear();
	}

	private void press(IGripper gripper, Method method) {
		try {
			// Invoked with no arguments, so key methods must take none.
			method.invoke(gripper);
		} catch (InvocationTargetException e) {
			// The cause is the key method's own exception. It is logged and reported, and the
			// press returns normally.
			LOG.warn("The user key {} failed.", method.getName(), e.getCause());
			_taskLogger.error("The user key " + method.getName() + " failed: " + e.getCause());
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
