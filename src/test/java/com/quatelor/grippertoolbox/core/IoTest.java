/*
 * Tests how IoConfiguration resolves a label when GRIP names both an input and an output, and how
 * IoRegistry checks the kind of a signal. It also covers IActionControl writes and waits: an
 * unconfigured label takes only false, and a wait needs all of its values to hold at once.
 */
package com.quatelor.grippertoolbox.core;

import static com.quatelor.grippertoolbox.TestHost.signal;
import static com.quatelor.grippertoolbox.TestHost.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.quatelor.common.exceptions.NotSupportedException;
import com.quatelor.grippertoolbox.api.action.IActionControl;
import com.quatelor.grippertoolbox.api.io.IIoConfiguration;
import com.quatelor.grippertoolbox.api.io.IIoRegistry;
import com.quatelor.grippertoolbox.example.GripperExample;
import com.quatelor.grippertoolbox.gripper.schunk.SchunkMeg64Ec;

import org.junit.Test;

public class IoTest {

	private static final String SIGNALS = "<input label='GRIP' name='In'/><output label='GRIP' name='Out'/>"
			+ "<output label='VELOCITY' name='V'/><input label='MOVING' name='M'/><parameter name='IO_TIMEOUT' value='30'/>";

	@Test
	public void aLabelResolvesToItsInputFirstAndAnUnknownOneIsRefused() throws Exception {
		GripperExample example = start(SchunkMeg64Ec.class.getName(), SIGNALS);
		IIoConfiguration io = example.getInjector().getInstance(IIoConfiguration.class);
		IIoRegistry registry = example.getInjector().getInstance(IIoRegistry.class);

		// tryGetIo tries input names before output names, so In wins over Out.
		assertSame(signal(example, "In"), io.getIo("GRIP"));
		// getOutput looks only at output names, so it gets Out.
		assertSame(signal(example, "Out"), io.getOutput("GRIP"));
		assertEquals(10, io.getIoRangeMax("VELOCITY"), 0);
		// FORCE is not configured, so the range getters and tryGetIo give null, while getIoValue
		// throws through getIo.
		assertNull(io.getIoRangeMax("FORCE"));
		assertNull(io.tryGetIo("FORCE"));
		assertThrows(IllegalArgumentException.class, () -> io.getIoValue("FORCE"));
		// In is an Input, so asking for it as an output throws, and asking for Out as an input
		// gives null.
		assertThrows(IllegalArgumentException.class, () -> registry.getOutput("In"));
		assertNull(registry.tryGetInput("Out"));
	}

	@Test
	public void writesNeedAnOutputExceptFalseAndWaitsNeedAllValuesAtOnce() throws Exception {
		GripperExample example = start(SchunkMeg64Ec.class.getName(), SIGNALS);
		IActionControl control = example.getInjector().getInstance(IActionControl.class);

		// Writing false to an unconfigured label is accepted, while true or a number throws
		// NotSupportedException.
		control.setOutput("FORCE", false);
		assertThrows(NotSupportedException.class, () -> control.setOutput("FORCE", true));
		assertThrows(NotSupportedException.class, () -> control.setOutput("FORCE", 2.5));
		control.setOutput("VELOCITY", 2.5);
		// Setting In to 1 makes GRIP read true through its input.
		signal(example, "In").setValue(1);

		assertTrue(control.tryWaitForIoValues("VELOCITY", 2, "GRIP", true));
		// MOVING is never set, so this pair can never hold at once and the wait fails.
		assertFalse(control.tryWaitForIoValues("VELOCITY", 2, "MOVING", true));
		// VELOCITY never reads 3 here, so this wait fails too.
		assertFalse(control.tryWaitForIoValue("VELOCITY", 3, 30));
	}
}
