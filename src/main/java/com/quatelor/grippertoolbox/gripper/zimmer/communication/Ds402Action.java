package com.quatelor.grippertoolbox.gripper.zimmer.communication;

import com.quatelor.grippertoolbox.api.action.GripperAction;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * "DS 402" is an abbreviation that means "Device profile for drives and motion
 * control".<br>
 * <br>
 * This abstract class provides some basic functionality, allowing the
 * publication of the current DS 402 state and setting of the control words.
 */
public abstract class Ds402Action extends GripperAction {

	/**
	 * Get the current DS 402 state from the status word.
	 * 
	 * @return The current state or {@code null} if no state could be extracted of
	 *         the {@code STATUSWORD..} values.
	 */
	protected Ds402State getDs402State() {
		// Start with every state as a candidate and drop those whose pattern disagrees with each
		// status bit read.
		Set<Ds402State> states = EnumSet.allOf(Ds402State.class);
		for (int index = 0; index < Ds402IoLabels.STATUS_LABELS.size(); index++) {
			final String label = Ds402IoLabels.STATUS_LABELS.get(index);
			// Any non-zero IO value counts as a set bit.
			final boolean bit = getIoValue(label).intValue() != 0;

			Iterator<Ds402State> states_it = states.iterator();
			while (states_it.hasNext()) {
				Ds402State state = states_it.next();
				if (!state.isMatchingBit(index, bit)) {
					states_it.remove();
				}
			}
			// Stops reading further bits as soon as no candidate is left.
			if (states.isEmpty()) {
				return null;
			}
		}
		// Only a single remaining candidate is a definite state; several candidates also yield
		// null.
		if (states.size() == 1) {
			return states.iterator().next();
		}
		return null;
	}

	/**
	 * Waits the expected DS 402 state.
	 * 
	 * @param expectedState
	 *            The expected DS 402 state.
	 * @throws IllegalStateException
	 *             If the state wasn't reached
	 */
	protected void waitForDs402State(final Ds402State expectedState) {
		if (!tryWaitForDs402State(expectedState)) {
			throw new IllegalStateException("State " + expectedState + " wasn't reached.");
		}
	}

	/**
	 * Tries to wait for a certain DS 402 state.
	 * 
	 * @param expectedState
	 *            The expected DS 402 state.
	 * @return {@code true} if the gripper matches the expected state,
	 *         {@code false} otherwise.
	 */
	protected boolean tryWaitForDs402State(final Ds402State expectedState) {
		// Builds alternating label/value pairs only for the non-wildcard bits, e.g.
		// OPERATION_ENABLED yields six pairs because bits 5 and 7 are wildcards.
		List<Object> ioValues = new ArrayList<>();
		for (int bitNr = 0; bitNr < Ds402IoLabels.STATUS_LABELS.size(); bitNr++) {
			Boolean bitValue = expectedState.getPatternBit(bitNr);
			if (bitValue != null) {
				ioValues.add(Ds402IoLabels.STATUS_LABELS.get(bitNr));
				ioValues.add(bitValue);
			}
		}
		return tryWaitForIoValues(ioValues.toArray());
	}

	/**
	 * Visible to the package only; subclasses outside it use the named command methods.
	 */
	void setControlWord(final int cmd) {
		setOutput(Ds402IoLabels.CONTROLWORD, Integer.valueOf(cmd));
	}

	protected void shutdown() {
		setControlWord(Ds402Command.SHUTDOWN);
	}

	protected void switchOn() {
		setControlWord(Ds402Command.SWITCH_ON);
	}

	protected void disableVoltage() {
		setControlWord(Ds402Command.DISABLE_VOLTAGE);
	}

	protected void quickStop() {
		setControlWord(Ds402Command.QUICK_STOP);
	}

	protected void disableOperation() {
		setControlWord(Ds402Command.DISABLE_OPERATION);
	}

	protected void enableOperation() {
		setControlWord(Ds402Command.ENABLE_OPERATION);
	}

	protected void faultReset() {
		setControlWord(Ds402Command.FAULT_RESET);
	}

	protected void startReferenceMotion() {
		setControlWord(Ds402Command.START_REFERENCE_MOTION);
	}
}
