/*
 * Checks how a configuration is read and replaced. A label may name several outputs, and one grip
 * writes each of them. getOutputNames over several labels yields the names of all of them. A
 * converter element gives gain, offset and units. Setting a new configuration tells each listener
 * the old and the new one.
 */
package com.quatelor.grippertoolbox.core;

import static com.quatelor.grippertoolbox.TestHost.awaitActions;
import static com.quatelor.grippertoolbox.TestHost.start;
import static com.quatelor.grippertoolbox.TestHost.writes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.quatelor.grippertoolbox.api.config.GripperConfigurationChangedEvent;
import com.quatelor.grippertoolbox.api.config.IConverter;
import com.quatelor.grippertoolbox.api.config.IGripperConfiguration;
import com.quatelor.grippertoolbox.api.config.IoUnit;
import com.quatelor.grippertoolbox.example.GripperExample;
import com.quatelor.grippertoolbox.gripper.CustomIoGripper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Test;

public class ConfigurationTest {

	@Test
	public void aLabelNamesSeveralSignalsAndAConverterIsRead() throws Exception {
		// Two output elements share the GRIP label, so that label names both G1 and G2.
		GripperExample example = start(CustomIoGripper.class.getName(),
				"<output label='GRIP' name='G1'/><output label='GRIP' name='G2'/><output label='RELEASE' name='R'/>"
						+ "<converter label='CURRENT_POSITION' gain='2' offset='1' source='V' target='mm'/>");
		IGripperConfiguration configuration = example.getInjector().getInstance(IGripperConfiguration.class);
		List<Number> first = writes(example, "G1");
		List<Number> second = writes(example, "G2");

		example.getGripper().gripAsync();
		// Blocks until the action queued by gripAsync has ended, so every write has been recorded.
		awaitActions(example);

		// Each signal named by GRIP was written 1 exactly once.
		assertEquals(Arrays.asList(1), first);
		assertEquals(Arrays.asList(1), second);
		// Set equality ignores order, so this checks only that the names of both labels are
		// gathered together.
		assertEquals(new LinkedHashSet<>(Arrays.asList("G1", "G2", "R")), configuration.getOutputNames("GRIP", "RELEASE"));
		IConverter converter = configuration.getConverters().get("CURRENT_POSITION");
		// With gain 2 and offset 1, 3 * 2 + 1 = 7; invert gives (7 - 1) / 2 = 3.
		assertEquals(7, converter.convert(3), IConverter.EPSILON);
		assertEquals(3, converter.invert(7), IConverter.EPSILON);
		// The target attribute 'mm' is read as MILLIMETER.
		assertEquals(IoUnit.MILLIMETER, converter.getTargetUnit());
	}

	@Test
	public void aReplacementIsToldToEachListener() throws Exception {
		GripperConfigurationManager manager = start(CustomIoGripper.class.getName(), "").getInjector()
				.getInstance(GripperConfigurationManager.class);
		IGripperConfiguration old = manager.getConfiguration();
		// A second example is built only to get a distinct configuration object to swap in.
		IGripperConfiguration replacement = start(CustomIoGripper.class.getName(), "<output label='GRIP' name='G'/>")
				.getInjector().getInstance(IGripperConfiguration.class);
		List<GripperConfigurationChangedEvent> events = new ArrayList<>();
		// The listener is added after the old configuration is taken, so the first event is the
		// replacement.
		manager.addConfigurationListener(events::add);

		manager.setConfiguration(replacement);

		assertSame(old, events.get(0).getOldConfiguration());
		assertSame(replacement, events.get(0).getNewConfiguration());
		assertSame(replacement, manager.getConfiguration());
	}
}
