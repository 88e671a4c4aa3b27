/*
 * Runs an action that would set an output on a thread whose interrupt flag is already set. It
 * expects a ThreadInterruptedException before any write reaches the signal, and expects the flag
 * to be left set.
 */
package com.quatelor.grippertoolbox.api.action;

import static com.quatelor.grippertoolbox.TestHost.start;
import static com.quatelor.grippertoolbox.TestHost.writes;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.quatelor.common.ThreadInterruptedException;
import com.quatelor.grippertoolbox.example.GripperExample;
import com.quatelor.grippertoolbox.gripper.CustomIoGripper;

import java.util.List;

import org.junit.Test;

public class GripperActionTest {

	@Test
	public void anInterruptedThreadTouchesNoIo() throws Exception {
		GripperExample example = start(CustomIoGripper.class.getName(), "<output label='GRIP' name='G'/>");
		List<Number> grip = writes(example, "G");
		GripperAction action = new GripperAction() {
			@Override
			protected void execute() {
				setOutput("GRIP", true);
			}
		};

		// Sets the flag on the test's own thread, so executeNow starts the action already
		// interrupted.
		Thread.currentThread().interrupt();
		try {
			assertThrows(ThreadInterruptedException.class,
					() -> example.getInjector().getInstance(IGripperActionExecutor.class).executeNow(action));
		} finally {
			// Thread.interrupted both reads and clears the flag, so the finally block also keeps
			// the interrupt from reaching later tests on this thread.
			assertTrue(Thread.interrupted());
		}
		// The write listener on G saw nothing, so GRIP was never written.
		assertTrue(grip.isEmpty());
	}
}
