/*
 * Builds vacuum grippers through TestHost to test the action executor and the dispose bin. An
 * exception thrown by an action reaches the caller of execute unchanged. Disposing the example
 * interrupts a running async action and puts an error in the task log. A wait for an IO value
 * gives up once IO_TIMEOUT has passed. The bin runs its disposables newest first and logs a
 * failing one while the rest still run.
 */
package com.quatelor.grippertoolbox.core;

import static com.quatelor.grippertoolbox.TestHost.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.quatelor.grippertoolbox.api.action.GripperAction;
import com.quatelor.grippertoolbox.api.action.IGripperActionExecutor;
import com.quatelor.grippertoolbox.example.GripperExample;
import com.quatelor.grippertoolbox.gripper.VacuumGripper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

public class ActionExecutionTest {

	private static final String VACUUM = VacuumGripper.class.getName();

	@Test
	public void executeRethrowsTheActionsException() throws Exception {
		IllegalStateException failure = new IllegalStateException("failed");
		IGripperActionExecutor executor = start(VACUUM, "").getInjector().getInstance(IGripperActionExecutor.class);

		// assertSame shows the caller gets the very exception instance, not a wrapper.
		assertSame(failure, assertThrows(IllegalStateException.class, () -> executor.execute(control -> {
			throw failure;
		})));
	}

	@Test
	public void disposalInterruptsTheRunningAction() throws Exception {
		GripperExample example = start(VACUUM, "");
		CountDownLatch started = new CountDownLatch(1);
		example.getInjector().getInstance(IGripperActionExecutor.class).executeAsync(new GripperAction() {
			@Override
			protected void execute() {
				started.countDown();
				// A 10 s sleep is far longer than the 2 s the test waits below, so only the
				// interrupt from disposal can end the action in time.
				sleep(10000);
			}
		});
		// Waits until the action is inside execute, so dispose interrupts a running action rather
		// than a queued one.
		started.await();

		example.dispose();

		long start = System.currentTimeMillis();
		// Polls for up to 2 s, because the log entry is written on the action's thread after the
		// interrupt, not by dispose itself.
		while (example.getTaskLog().getEntries().isEmpty() && System.currentTimeMillis() - start < 2000) {
			Thread.sleep(10);
		}
		String entry = example.getTaskLog().getEntries().get(0);
		assertTrue(entry, entry.startsWith("ERROR") && entry.contains("ThreadInterruptedException"));
	}

	@Test
	public void aWaitEndsAtIoTimeout() throws Exception {
		GripperExample example = start(VACUUM,
				"<input label='VACUUM_SWITCH' name='S'/><parameter name='IO_TIMEOUT' value='50'/>");
		GripperAction waitForVacuum = new GripperAction() {
			@Override
			protected void execute() {
				waitForIoValue("VACUUM_SWITCH", true);
			}
		};

		IllegalStateException timeout = assertThrows(IllegalStateException.class,
				() -> example.getInjector().getInstance(IGripperActionExecutor.class).execute(waitForVacuum));
		// The timeout message lists the awaited label and value together, as "[VACUUM_SWITCH,
		// true]".
		assertTrue(timeout.getMessage(), timeout.getMessage().contains("[VACUUM_SWITCH, true]"));
	}

	@Test
	public void aFailingDisposableIsLoggedAndTheOthersStillRun() throws Exception {
		GripperExample example = start(VACUUM, "");
		TaskDisposeBin bin = example.getInjector().getInstance(TaskDisposeBin.class);
		List<String> ran = new ArrayList<>();
		// Pushed as first, failing, last; dispose pops them as last, failing, first, which gives
		// the expected list.
		bin.addTaskDisposable(() -> ran.add("first"));
		bin.addTaskDisposable(() -> {
			throw new IllegalStateException("broken");
		});
		bin.addTaskDisposable(() -> ran.add("last"));

		bin.dispose();
		// The second dispose finds the bin empty, so nothing runs twice and the log still has a
		// single entry.
		bin.dispose();

		assertEquals(Arrays.asList("last", "first"), ran);
		assertEquals(1, example.getTaskLog().getEntries().size());
		assertTrue(example.getTaskLog().getEntries().get(0).contains("broken"));
	}
}
