/*
 * Checks the user keys. The second example file's key bar is named after its gripper class, with
 * the labels in a fixed order. A key runs its method, and a key that fails puts an error in the
 * task log. Disposing the key manager removes the bar it installed.
 */
package com.quatelor.grippertoolbox.core;

import static com.quatelor.grippertoolbox.TestHost.signal;
import static com.quatelor.grippertoolbox.TestHost.start;
import static com.quatelor.grippertoolbox.TestHost.startExample;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quatelor.grippertoolbox.api.userkey.IGripperKeyManager;
import com.quatelor.grippertoolbox.example.GripperExample;
import com.quatelor.grippertoolbox.gripper.VacuumGripper;
import com.quatelor.grippertoolbox.gripper.zimmer.ZimmerR840;
import com.quatelor.roboticsAPI.uiModel.TaskUI;

import java.util.Arrays;

import org.junit.Test;

public class GripperKeyManagerTest {

	@Test
	public void zimmerKeysAreInIndexOrderAndLabelledByDisplayNameElseMethodName() throws Exception {
		GripperExample example = startExample("zimmer-r840.xml");

		assertEquals(ZimmerR840.class.getSimpleName(), example.getKeys().getName());
		// The labels are expected in exactly this order.
		assertEquals(Arrays.asList("grip", "release", "reference", "reset"), example.getKeys().getKeyLabels());
	}

	@Test
	public void aKeyRunsItsMethodAndItsFailureGoesToTheTaskLog() throws Exception {
		GripperExample example = startExample("vacuum.xml");
		GripperExample zimmer = startExample("zimmer-r840.xml");

		// The "key:0" command runs the vacuum example's first key, which the check below sees as
		// VacuumValve being 1.
		example.run("key:0");
		// Pressing the other example's first key fails, but the failure is logged rather than
		// thrown into the test, so the test goes on.
		zimmer.getKeys().press(0);

		assertEquals(1, signal(example, "VacuumValve").getValue());
		String entry = zimmer.getTaskLog().getEntries().get(0);
		assertTrue(entry, entry.startsWith("ERROR The user key stopAndGripAsync failed"));
	}

	@Test
	public void disposeTakesTheKeyBarAway() throws Exception {
		IGripperKeyManager keyManager = start(VacuumGripper.class.getName(), "").getInjector()
				.getInstance(IGripperKeyManager.class);
		TaskUI taskUi = new TaskUI();
		// install adds a key bar to this TaskUI, which dispose must then take away.
		keyManager.install(taskUi, new VacuumGripper("vacuum"));

		keyManager.dispose();

		assertTrue(taskUi.getUserKeyBars().isEmpty());
	}
}
