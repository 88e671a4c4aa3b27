package com.quatelor.grippertoolbox;

import com.quatelor.grippertoolbox.api.action.IGripperActionExecutor;
import com.quatelor.grippertoolbox.core.GripperConfiguration;
import com.quatelor.grippertoolbox.example.GripperExample;
import com.quatelor.roboticsAPI.ioModel.AbstractIO;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a gripper as the example joins it: its configuration read from an XML file, its device
 * stand-in, GripperModule and the injection.
 */
public final class TestHost {

	private TestHost() {
	}

	/**
	 * GripperConfiguration.read takes a path, so the XML goes to a temporary file first; that file
	 * is deleted when the JVM exits.
	 */
	public static GripperExample start(String xml) throws Exception {
		Path file = Files.createTempFile("gripper", ".xml");
		file.toFile().deleteOnExit();
		Files.writeString(file, xml);
		return new GripperExample(GripperConfiguration.read(file));
	}

	/**
	 * Builds the gripper of one of the example's configuration files.
	 */
	public static GripperExample startExample(String configurationFile) throws Exception {
		return new GripperExample(GripperConfiguration.read(Paths.get("example/config", configurationFile)));
	}

	/**
	 * The body is joined into the gripper element as it is, so it must be well-formed XML on its
	 * own.
	 */
	public static GripperExample start(String type, String body) throws Exception {
		return start("<gripper type=\"" + type + "\">" + body + "</gripper>");
	}

	/**
	 * Blocks until the actions queued so far have ended.
	 */
	public static void awaitActions(GripperExample example) {
		// An empty action run through the blocking execute; it can only return after the actions
		// queued before it.
		example.getInjector().getInstance(IGripperActionExecutor.class).execute(control -> {
		});
	}

	public static AbstractIO signal(GripperExample example, String name) {
		// Throws NoSuchElementException when no device signal has this name; with duplicates, the
		// first one wins.
		return example.getDevice().getSignals().stream().filter(s -> s.getName().equals(name)).findFirst().get();
	}

	/**
	 * @return the values written to the signal from now on
	 */
	public static List<Number> writes(GripperExample example, String name) {
		List<Number> writes = new ArrayList<>();
		// The listener stays for the signal's lifetime, so each call adds one more list that
		// records every later write.
		signal(example, name).addWriteListener((oldValue, newValue) -> writes.add(newValue));
		return writes;
	}
}
