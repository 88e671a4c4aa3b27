/*
 * Checks the grippers CustomIoGripper and VacuumGripper against signals declared in an inline XML
 * fragment or in an example file. Each test starts a GripperExample and takes the lists of values
 * written to the signals it watches. It then runs an asynchronous grip or release and reads the
 * lists, the signal values or the task log only after awaitActions returns.
 */
package com.quatelor.grippertoolbox.gripper;

import static com.quatelor.grippertoolbox.TestHost.awaitActions;
import static com.quatelor.grippertoolbox.TestHost.signal;
import static com.quatelor.grippertoolbox.TestHost.start;
import static com.quatelor.grippertoolbox.TestHost.startExample;
import static com.quatelor.grippertoolbox.TestHost.writes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.quatelor.grippertoolbox.example.GripperExample;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class CustomIoAndVacuumGripperTest {

	private static final String CUSTOM = CustomIoGripper.class.getName();
	private static final String VACUUM = VacuumGripper.class.getName();

	@Test
	public void customGripAndReleaseSwitchTheirOutputs() throws Exception {
		GripperExample example = start(CUSTOM, "<output label='GRIP' name='G'/><output label='RELEASE' name='R'/>");
		List<Number> grip = writes(example, "G");
		List<Number> release = writes(example, "R");

		// A grip writes 1 to GRIP and 0 to RELEASE. The release then appends the opposite values,
		// so each list holds one entry per action.
		example.getGripper().gripAsync();
		awaitActions(example);
		assertEquals(Arrays.asList(1), grip);
		assertEquals(Arrays.asList(0), release);

		example.getGripper().releaseAsync();
		awaitActions(example);
		assertEquals(Arrays.asList(1, 0), grip);
		assertEquals(Arrays.asList(0, 1), release);
	}

	@Test
	public void customGripWithoutGripOutputIsReportedInTheTaskLog() throws Exception {
		GripperExample example = start(CUSTOM, "<output label='RELEASE' name='R'/>");

		example.getGripper().gripAsync();
		awaitActions(example);

		// A missing GRIP output is reported as the first task log entry, an ERROR naming
		// NotSupportedException and the label, while gripAsync itself returns normally.
		String entry = example.getTaskLog().getEntries().get(0);
		assertTrue(entry, entry.startsWith("ERROR") && entry.contains("NotSupportedException") && entry.contains("'GRIP'"));
	}

	@Test
	public void vacuumReleasePulsesBlowOffForBlowoffDuration() throws Exception {
		GripperExample example = startExample("vacuum.xml");
		List<Number> suction = writes(example, "VacuumValve");
		List<Long> blowOffTimes = new ArrayList<>();
		List<Number> blowOff = writes(example, "BlowOffValve");
		// A second listener stamps the time of each blow-off write, so the pulse can be measured
		// from the on-write at index 1 to the off-write at index 2.
		signal(example, "BlowOffValve").addWriteListener((oldValue, newValue) -> blowOffTimes.add(System.nanoTime()));

		example.getGripper().releaseAsync();
		awaitActions(example);

		assertEquals(Arrays.asList(0), suction);
		assertEquals(Arrays.asList(0, 1, 0), blowOff);
		// The blow-off valve stays on for at least 200 ms between switching on and back off.
		assertTrue(TimeUnit.NANOSECONDS.toMillis(blowOffTimes.get(2) - blowOffTimes.get(1)) >= 200);
	}

	@Test
	public void vacuumReleaseWithoutBlowoffDurationSwitchesNothing() throws Exception {
		GripperExample example = start(VACUUM, "<output label='GRIP' name='G'/><output label='RELEASE' name='R'/>");
		List<Number> grip = writes(example, "G");
		List<Number> release = writes(example, "R");

		example.getGripper().releaseAsync();
		awaitActions(example);

		// Without a BLOWOFF_DURATION parameter the release writes to neither output and logs
		// exactly one ERROR entry.
		assertTrue(grip.isEmpty() && release.isEmpty());
		assertEquals(Arrays.asList("ERROR No 'BLOWOFF_DURATION' parameter is configured in this tools user informations."),
				example.getTaskLog().getEntries());
	}

	@Test
	public void vacuumReleaseChecksItsArguments() throws Exception {
		VacuumGripper gripper = (VacuumGripper) start(VACUUM, "").getGripper();

		// A negative duration, a null unit and a unit finer than milliseconds are each refused
		// with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> gripper.releaseAsync(-1, TimeUnit.MILLISECONDS));
		assertThrows(IllegalArgumentException.class, () -> gripper.releaseAsync(1, null));
		assertThrows(IllegalArgumentException.class, () -> gripper.releaseAsync(1, TimeUnit.MICROSECONDS));
	}

	@Test
	public void vacuumReleaseWithoutReleaseOutputOnlyDropsTheGrip() throws Exception {
		GripperExample example = start(VACUUM, "<output label='GRIP' name='G'/>");
		List<Number> grip = writes(example, "G");

		((VacuumGripper) example.getGripper()).releaseAsync(10, TimeUnit.SECONDS);
		// A 10 s blow-off is asked for but there is no RELEASE output, so the action must end well
		// under 5 s, having only set GRIP to 0 and logged nothing.
		long start = System.nanoTime();
		awaitActions(example);

		assertEquals(Arrays.asList(0), grip);
		assertTrue(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) < 5000);
		assertTrue(example.getTaskLog().getEntries().isEmpty());
	}
}
