/*
 * Checks the Zimmer R840 gripper configured by zimmer-r840.xml: initialization, the parameter
 * values and motion profiles each mode writes, referencing, stopping, position rounding and
 * initialization driven by the bus port. Motions go on after awaitActions returns, so awaitStill
 * also waits for the moving signal to drop before a test reads the jaw position. The write lists
 * are taken after initialize, so they record only the actions under test.
 */
package com.quatelor.grippertoolbox.gripper.zimmer;

import static com.quatelor.grippertoolbox.TestHost.awaitActions;
import static com.quatelor.grippertoolbox.TestHost.signal;
import static com.quatelor.grippertoolbox.TestHost.startExample;
import static com.quatelor.grippertoolbox.TestHost.writes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.quatelor.grippertoolbox.example.GripperExample;
import com.quatelor.roboticsAPI.controllerModel.StatePort;
import com.quatelor.roboticsAPI.controllerModel.StatePortState;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ZimmerR840Test {

	/**
	 * Waits for the queued actions, then polls R840Moving every 10 ms. After 5000 ms it gives up
	 * without failing, and the test reads whatever position was reached.
	 */
	private static void awaitStill(GripperExample example) throws InterruptedException {
		awaitActions(example);
		long start = System.currentTimeMillis();
		while (signal(example, "R840Moving").getBooleanIOValue() && System.currentTimeMillis() - start < 5000) {
			Thread.sleep(10);
		}
	}

	@Test
	public void initializeWritesTheChangedDefaultsAndEnablesOperation() throws Exception {
		GripperExample example = startExample("zimmer-r840.xml");
		List<Number> targetValues = writes(example, "R840TargetValue");
		assertFalse(example.getGripper().isInitialized());

		assertTrue(example.getGripper().initialize());

		assertTrue(example.getGripper().isInitialized());
		// Initialize writes seven target values in this order and leaves the gripper initialized.
		assertEquals(Arrays.asList(4000, 1000, 4000, 2000, 10000, 4200, 200), targetValues);
	}

	@Test
	public void gripBeforeInitializeIsRefused() throws Exception {
		// Gripping before initialize throws IllegalStateException from gripAsync itself.
		assertThrows(IllegalStateException.class, () -> startExample("zimmer-r840.xml").getGripper().gripAsync());
	}

	@Test
	public void modesSendTheirProfileAndParametersAndMoveTheJaws() throws Exception {
		GripperExample example = startExample("zimmer-r840.xml");
		ZimmerR840 gripper = (ZimmerR840) example.getGripper();
		gripper.initialize();
		List<Number> targetValues = writes(example, "R840TargetValue");
		List<Number> profiles = writes(example, "R840MotionProfile");

		// Mode values go out in hundredths: 12 mm as 1200, velocity 60 as 6000, 4 mm as 400 and
		// velocity 45 as 4500. The values written between them restore defaults.
		gripper.releaseAsync(ZimmerR840.createRelativeMode().setRelativeDistance(12).setVelocity(60));
		awaitStill(example);
		assertEquals(12, gripper.getCurrentJawPosition(), 0);
		gripper.gripAsync(ZimmerR840.createAbsoluteMode(4));
		awaitStill(example);
		assertEquals(4, gripper.getCurrentJawPosition(), 0);
		gripper.gripAsync(ZimmerR840.createForceMode().setVelocity(45));
		awaitStill(example);
		// The force mode grip runs the jaws to the closed end at 0.
		assertEquals(0, gripper.getCurrentJawPosition(), 0);

		// Each action first restores the defaults that the mode before it changed.
		assertEquals(Arrays.asList(1200, 6000, 1000, 4000, 400, 0, 4500), targetValues);
		assertEquals(Arrays.asList(10, 3, 5), profiles);
	}

	@Test
	public void aParameterIsWrittenWhereTheDeviceHoldsAnotherValueInHundredths() throws Exception {
		GripperExample example = startExample("zimmer-r840.xml");
		ZimmerR840 gripper = (ZimmerR840) example.getGripper();
		gripper.initialize();
		List<Number> targetValues = writes(example, "R840TargetValue");

		// The 0.4 mm position goes out as 40 hundredths.
		gripper.releaseAsync(ZimmerR840.createAbsoluteMode(0.4));
		awaitStill(example);
		// The default grip writes 4000 because the device holds 40 hundredths there, not the
		// default 40 mm.
		gripper.gripAsync();
		awaitStill(example);
		gripper.releaseAsync(ZimmerR840.createAbsoluteMode(40));
		awaitStill(example);

		// The default 40 mm is restored over the 40 hundredths; 40 mm then is already held.
		assertEquals(Arrays.asList(40, 4000), targetValues);
		assertEquals(40, gripper.getCurrentJawPosition(), 0);
	}

	@Test
	public void anOutOfRangeModeValueIsRefusedBeforeAnythingIsWritten() throws Exception {
		GripperExample example = startExample("zimmer-r840.xml");
		List<Number> targetValues = writes(example, "R840TargetValue");

		// Both out-of-range values throw when the mode is built, before any gripper call.
		assertThrows(IllegalArgumentException.class, () -> ZimmerR840.createAbsoluteMode(40.5));
		assertThrows(IllegalArgumentException.class, () -> ZimmerR840.createForceMode().setMaxCurrent(5.5));
		assertTrue(targetValues.isEmpty());
	}

	@Test
	public void referenceRestoresTheConfiguredEndPositions() throws Exception {
		GripperExample example = startExample("zimmer-r840.xml");
		ZimmerR840 gripper = (ZimmerR840) example.getGripper();
		gripper.initialize();
		List<Number> targetValues = writes(example, "R840TargetValue");

		gripper.reference();

		assertTrue(signal(example, "R840Referenced").getBooleanIOValue());
		// Reference writes these four target values, ends with R840Referenced on and leaves the
		// gripper initialized.
		assertEquals(Arrays.asList(65535, 65535, 4200, 0), targetValues);
		assertTrue(gripper.isInitialized());
	}

	@Test
	public void stopMotionEndsAMotion() throws Exception {
		GripperExample example = startExample("zimmer-r840.xml");
		ZimmerR840 gripper = (ZimmerR840) example.getGripper();
		gripper.initialize();
		// A force release at velocity 5 is still moving after awaitActions returns, as the next
		// assertion checks.
		gripper.releaseAsync(ZimmerR840.createForceMode().setVelocity(5));
		awaitActions(example);
		assertTrue(signal(example, "R840Moving").getBooleanIOValue());

		gripper.stopMotion();
		double stopped = gripper.getCurrentJawPosition();
		Thread.sleep(100);

		assertFalse(signal(example, "R840Moving").getBooleanIOValue());
		// 100 ms after stopMotion the position has not changed, and it stopped short of the 40 mm
		// end.
		assertEquals(stopped, gripper.getCurrentJawPosition(), 0);
		assertTrue(stopped < 40);
	}

	@Test
	public void theJawPositionIsRoundedToHundredths() throws Exception {
		GripperExample example = startExample("zimmer-r840.xml");

		signal(example, "R840Position").setValue(1234.56);

		// 1234.56 on R840Position reads as 12.35 mm, rounded to hundredths.
		assertEquals(12.35, ((ZimmerR840) example.getGripper()).getCurrentJawPosition(), 0);
	}

	@Test
	public void theBusBecomingOkInitializesTheGripperUntilTheTaskIsDisposed() throws Exception {
		GripperExample example = startExample("zimmer-r840.xml");
		StatePort bus = example.getInjector().getInstance(StatePort.class);

		// Connecting initializes the gripper and logs one INFO entry.
		example.connect();
		assertTrue(example.getGripper().isInitialized());
		example.dispose();
		bus.setState(StatePortState.ERROR);
		bus.setState(StatePortState.OK);

		// After dispose, the port going to ERROR and back to OK adds no second entry, so the port
		// state no longer triggers initialization.
		assertEquals(Arrays.asList("INFO Initializing the gripper succeeded."), example.getTaskLog().getEntries());
	}
}
