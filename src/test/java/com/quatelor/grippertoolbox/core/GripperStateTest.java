/*
 * Drives GripperStateObserver through a vacuum gripper whose state depends only on the input S.
 * The tests cover waiting for a state, the reasons logged when a wait times out, a wait without
 * STATE_TIMEOUT, an unmatched value reading as UNDEFINED, and each change being reported to
 * listeners.
 */
package com.quatelor.grippertoolbox.core;

import static com.quatelor.grippertoolbox.TestHost.signal;
import static com.quatelor.grippertoolbox.TestHost.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quatelor.grippertoolbox.api.gripper.AbstractGripper;
import com.quatelor.grippertoolbox.api.state.GripperState;
import com.quatelor.grippertoolbox.api.state.IGripperStateObserver;
import com.quatelor.grippertoolbox.example.GripperExample;
import com.quatelor.grippertoolbox.gripper.VacuumGripper;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class GripperStateTest {

	/**
	 * GRIPPED has no state element, so differences returns null for it and getGripperState skips
	 * it. S at 1 gives GRIPPED_ITEM, S at 0 gives RELEASED, and any other value gives UNDEFINED.
	 */
	private static final String VACUUM = "<output label='GRIP' name='G'/><input label='VACUUM_SWITCH' name='S'/>"
			+ "<state name='GRIPPED_ITEM'><parameter name='VACUUM_SWITCH' value='1'/></state>"
			+ "<state name='RELEASED'><parameter name='VACUUM_SWITCH' value='0'/></state>";

	@Test
	public void waitForGripperStateSeesTheStateReached() throws Exception {
		AbstractGripper gripper = start(VacuumGripper.class.getName(), VACUUM + "<parameter name='STATE_TIMEOUT' value='2000'/>")
				.getGripper();
		// S reads 0 before any action, which matches RELEASED.
		assertEquals(GripperState.RELEASED, gripper.getGripperState());

		gripper.gripAsync();

		// This overload takes no timeout and waits with the STATE_TIMEOUT parameter of 2000 given
		// above.
		assertTrue(gripper.waitForGripperState(GripperState.GRIPPED_ITEM));
		assertEquals(GripperState.GRIPPED_ITEM, gripper.getGripperState());
	}

	@Test
	public void timeoutPutsTheReasonsInTheTaskLog() throws Exception {
		GripperExample example = start(VacuumGripper.class.getName(), VACUUM);

		// S stays 0 for the whole 50 ms, so the values configured for GRIPPED_ITEM never all hold.
		assertFalse(example.getGripper().waitForGripperState(50, TimeUnit.MILLISECONDS, GripperState.GRIPPED_ITEM));

		List<String> entries = example.getTaskLog().getEntries();
		// One timeout gives exactly one log entry, worded in the format that differences builds.
		assertEquals(1, entries.size());
		assertTrue(entries.get(0), entries.get(0).contains("GRIPPED_ITEM: 'VACUUM_SWITCH' is 0, expected 1"));
	}

	@Test
	public void withoutStateTimeoutNothingIsWaitedFor() throws Exception {
		GripperExample example = start(VacuumGripper.class.getName(), VACUUM);

		// The result is false even though the gripper is RELEASED, because no STATE_TIMEOUT
		// parameter is configured, and a warning is logged instead.
		assertFalse(example.getGripper().waitForGripperState(GripperState.RELEASED));
		assertTrue(example.getTaskLog().getEntries().get(0).startsWith("WARN No STATE_TIMEOUT parameter"));
	}

	@Test
	public void unmatchedValuesGiveUndefinedAndListenersAreToldEachChange() throws Exception {
		GripperExample example = start(VacuumGripper.class.getName(), VACUUM);
		BlockingQueue<GripperState> changes = new LinkedBlockingQueue<>();
		// The first listener starts the watcher thread, which takes RELEASED as its starting
		// state, so only later changes are reported.
		example.getInjector().getInstance(IGripperStateObserver.class).addGripperStateListener(changes::add);

		// 2 matches neither 1 nor 0, so the watcher's next poll finds UNDEFINED and reports it.
		signal(example, "S").setValue(2);

		// The 2 s bound on poll makes a missing notification fail the test instead of hanging it.
		assertEquals(GripperState.UNDEFINED, changes.poll(2, TimeUnit.SECONDS));
		assertEquals(GripperState.UNDEFINED, example.getGripper().getGripperState());
		example.getGripper().gripAsync();
		// Gripping sets S to 1, and the watcher reports the change to GRIPPED_ITEM.
		assertEquals(GripperState.GRIPPED_ITEM, changes.poll(2, TimeUnit.SECONDS));
	}
}
