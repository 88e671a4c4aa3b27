/*
 * Builds Schunk MEG gripper configurations from XML fragments and checks the modes, the outputs
 * they write and the jaw position read back. The fragments are concatenated so that a test can
 * leave one label out, such as FORCE or IS_REFERENCED, and expect NotSupportedException where the
 * gripper needs it. Each test starts a gripper, grips, releases or references, waits with
 * awaitActions, and then reads signal values through value or the jaw position from the gripper.
 */
package com.quatelor.grippertoolbox.gripper.schunk;

import static com.quatelor.grippertoolbox.TestHost.awaitActions;
import static com.quatelor.grippertoolbox.TestHost.signal;
import static com.quatelor.grippertoolbox.TestHost.start;
import static com.quatelor.grippertoolbox.TestHost.writes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.quatelor.common.exceptions.NotSupportedException;
import com.quatelor.grippertoolbox.example.GripperExample;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SchunkMegTest {

	private static final String MEG64 = SchunkMeg64Ec.class.getName();
	private static final String OUTPUTS = "<output label='GRIP' name='G'/><output label='RELEASE' name='R'/>"
			+ "<output label='ACTIVATE_REFERENCE_MODE' name='A'/><output label='VELOCITY' name='V'/>"
			+ "<output label='STEP_SIZE' name='S'/>";
	private static final String FORCE = "<output label='FORCE' name='F'/>";
	private static final String REFERENCED = "<input label='IS_REFERENCED' name='I'/>";
	private static final String POSITION = "<input label='CURRENT_POSITION' name='P'/>";
	/**
	 * Gain 2 and offset 0 from V to mm: a CURRENT_POSITION input of 1.5 reads as 3 mm, and 4.25
	 * reads as 8.5 mm.
	 */
	private static final String CONVERTER = "<converter label='CURRENT_POSITION' gain='2' offset='0' source='V' target='mm'/>";
	/**
	 * Defaults for every action: FORCE 5, VELOCITY 4 and STEP_SIZE 0, beside an IO_TIMEOUT
	 * parameter of 1000.
	 */
	private static final String DEFAULTS = "<parameter name='IO_TIMEOUT' value='1000'/><action name='ALL' type=''>"
			+ "<parameter name='FORCE' value='5'/><parameter name='VELOCITY' value='4'/><parameter name='STEP_SIZE' value='0'/></action>";
	private static final String MEG = OUTPUTS + FORCE + REFERENCED + POSITION + CONVERTER + DEFAULTS;

	/**
	 * Reads a signal's current value as a double, so the tests can compare it exactly.
	 */
	private static double value(GripperExample example, String name) {
		return signal(example, name).getValue().doubleValue();
	}

	@Test
	public void positionModeWritesTheDefaultsOverriddenByItsValuesAndMovesTheJaws() throws Exception {
		GripperExample example = start(MEG64, MEG);
		SchunkMeg64Ec gripper = (SchunkMeg64Ec) example.getGripper();

		// The mode's force 7 and step size 3 replace the defaults 5 and 0, while velocity keeps
		// its default 4.
		gripper.releaseAsync(SchunkMeg64Ec.createPositionMode().setStepSize(3).setForce(7));
		awaitActions(example);

		assertEquals(7, value(example, "F"), 0);
		assertEquals(4, value(example, "V"), 0);
		assertEquals(3, value(example, "S"), 0);
		// The release opens the jaws by one 3 mm step, which the gain-2 converter shows as 1.5 on
		// P.
		assertEquals(3, gripper.getCurrentJawPosition(), 1e-9);
		assertEquals(1.5, value(example, "P"), 1e-9);
	}

	@Test
	public void liveModeForcesStepSizeZeroAndTheHighestVelocity() throws Exception {
		GripperExample example = start(MEG64,
				MEG + "<converter label='VELOCITY' gain='0.5' offset='0' source='mm/s' target='V'/>");
		SchunkMeg64Ec gripper = (SchunkMeg64Ec) example.getGripper();

		// Live mode 1 keeps its force 2 but writes V as 5 and S as 0, so the release runs to the
		// open end at 20 mm.
		gripper.releaseAsync(SchunkMeg64Ec.createLiveMode1().setForce(2));
		awaitActions(example);

		assertEquals(2, value(example, "F"), 0);
		assertEquals(5, value(example, "V"), 0);
		assertEquals(0, value(example, "S"), 0);
		assertEquals(20, gripper.getCurrentJawPosition(), 1e-9);
	}

	@Test
	public void liveMode2GivesTwoRisingEdges() throws Exception {
		GripperExample example = start(MEG64, MEG);
		List<Number> grip = writes(example, "G");

		((SchunkMeg64Ec) example.getGripper()).gripAsync(SchunkMeg64Ec.createLiveMode2());
		awaitActions(example);

		// Live mode 2 writes G as 0 then 1 twice, so the output rises twice in one grip.
		assertEquals(Arrays.asList(0, 1, 0, 1), grip);
	}

	@Test
	public void meg50RefusesLiveMode2() throws Exception {
		SchunkMeg50Ec gripper = (SchunkMeg50Ec) start(SchunkMeg50Ec.class.getName(), MEG).getGripper();

		// The MEG 50 refuses live mode 2 both for a single grip and as the default release mode.
		assertThrows(NotSupportedException.class, () -> gripper.gripAsync(SchunkMeg64Ec.createLiveMode2()));
		assertThrows(NotSupportedException.class, () -> gripper.setDefaultReleaseMode(SchunkMeg64Ec.createLiveMode2()));
	}

	@Test
	public void aDefaultModeWithoutItsOutputIsRefusedAndTheOldOneStays() throws Exception {
		// FORCE is left out both as an output and as a default parameter.
		GripperExample example = start(MEG64, OUTPUTS + REFERENCED + POSITION + CONVERTER + DEFAULTS.replace(
				"<parameter name='FORCE' value='5'/>", ""));
		SchunkMeg64Ec gripper = (SchunkMeg64Ec) example.getGripper();

		gripper.reference();

		// A position mode with a force needs the FORCE output, so it cannot become the default
		// grip mode.
		assertThrows(NotSupportedException.class,
				() -> gripper.setDefaultGripMode(SchunkMeg64Ec.createPositionMode().setForce(5).setStepSize(2)));
		gripper.gripAsync();
		awaitActions(example);

		// Reference left the jaws at 20. The grip that follows uses the previous default mode with
		// step size 0 and closes them fully to 0, not by the refused mode's 2 mm.
		assertEquals(0, gripper.getCurrentJawPosition(), 1e-9);
	}

	@Test
	public void referenceEndsReferencedWithReferenceModeOff() throws Exception {
		GripperExample example = start(MEG64, MEG);

		((SchunkMeg64Ec) example.getGripper()).reference();

		// After reference, IS_REFERENCED is on, the reference mode output A is back at 0 and the
		// jaws are at the 20 mm end.
		assertTrue(signal(example, "I").getBooleanIOValue());
		assertEquals(0, value(example, "A"), 0);
		assertEquals(20, ((SchunkMeg64Ec) example.getGripper()).getCurrentJawPosition(), 1e-9);
	}

	@Test
	public void referenceIsRefusedWithoutReferencedInput() throws Exception {
		SchunkMeg64Ec gripper = (SchunkMeg64Ec) start(MEG64, OUTPUTS + FORCE + POSITION + CONVERTER + DEFAULTS).getGripper();

		// Reference needs the IS_REFERENCED input and throws at once without it.
		assertThrows(NotSupportedException.class, gripper::reference);
	}

	@Test
	public void jawPositionNeedsTheInputAndTheConverter() throws Exception {
		GripperExample example = start(MEG64, MEG);
		signal(example, "P").setValue(4.25);
		SchunkMeg64Ec withoutConverter = (SchunkMeg64Ec) start(MEG64, OUTPUTS + POSITION + DEFAULTS).getGripper();
		SchunkMeg64Ec withoutInput = (SchunkMeg64Ec) start(MEG64, OUTPUTS + CONVERTER + DEFAULTS).getGripper();

		// Reading the jaw position needs both the CURRENT_POSITION input and its converter;
		// without either, getCurrentJawPosition throws.
		assertEquals(8.5, ((SchunkMeg64Ec) example.getGripper()).getCurrentJawPosition(), 1e-9);
		assertThrows(NotSupportedException.class, withoutConverter::getCurrentJawPosition);
		assertThrows(NotSupportedException.class, withoutInput::getCurrentJawPosition);
	}
}
