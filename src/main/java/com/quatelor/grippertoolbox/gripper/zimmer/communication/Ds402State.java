package com.quatelor.grippertoolbox.gripper.zimmer.communication;

/**
 * The states defined by the DS 402 specification. It can be compared to the
 * current state of the gripper, encoded in the status bytes. The status bytes
 * are represented as binary values, where each value can be true ({@code 1}) or
 * false ({@code 0}) or can be a wildcard ({@code .}). Therefore every state has
 * a pattern with 8 bits.<br>
 * <b>Important:</b> The bits of a state pattern match the bits of the current
 * status in inverse array order. This means, that the {@literal 0.} bit of the
 * pattern must always be compared to the {@literal 7.} bit of the status values.
 * 
 */
public enum Ds402State {

	/** Initialization of the gripper. */
	NOT_READY_TO_SWITCH_ON(".0..0000"),
	/**
	 * Differs from NOT_READY_TO_SWITCH_ON only in the SWITCH_ON_DISABLED bit, the second pattern
	 * character.
	 */
	SWITCH_ON_DISABLED(".1..0000"),
	/** Initialization done. */
	READY_TO_SWITCH_ON(".01.0001"),
	SWITCHED_ON(".01.0011"),
	/** Gripper can be operated. */
	OPERATION_ENABLED(".01.0111"),
	/** Quick stop executed. */
	QUICK_STOP_ACTIVE(".00.0111"),
	/** The gripper entered the fault reaction active state. */
	FAULT_REACTION_ACTIVE(".0..1111"),
	/** Gripper in error state. */
	FAULT(".0..1000");

	private static final char TRUE = '1';
	private static final char FALSE = '0';
	// Wildcard
	private static final char ANY = '.';

	/**
	 * Indexed by status bit number; null marks a wildcard bit.
	 */
	private final Boolean[] _pattern;

	/**
	 * Creates a new state with a bit pattern. The pattern consists of 8 characters
	 * representing {@code true}, {@code false} and {@code any} values.
	 * 
	 * @param pattern
	 *            A string containing bit patterns and wildcards.
	 */
	private Ds402State(final String pattern) {
		// Patterns must have at least 8 characters; only the first 8 are read.
		_pattern = new Boolean[8];
		for (int bitNr = 0; bitNr < _pattern.length; bitNr++) {
			// Important conversion: Inverted character position from the
			// pattern is used for the check
			char c = pattern.charAt(_pattern.length - bitNr - 1);
			switch (c) {
			case FALSE:
				_pattern[bitNr] = Boolean.FALSE;
				break;
			case TRUE:
				_pattern[bitNr] = Boolean.TRUE;
				break;
			case ANY:
				_pattern[bitNr] = null;
				break;
			default:
				// Thrown while the enum is initialized, so a bad pattern makes the whole enum
				// class unusable.
				throw new ExceptionInInitializerError(
						this + " uses an invalid character '" + c + "' in its pattern.");
			}
		}
	}

	public Boolean getPatternBit(int bitNr) {
		return _pattern[bitNr];
	}

	/**
	 * Checks whether a bit of the state has any bit pattern value ( {@code true},
	 * {@code false} ) or a wildcard ( {@code .} ).
	 * 
	 * @param bitNr
	 *            The bit number of the state to check.
	 * @param currentBit
	 *            The bit value of the gripper.
	 * @return {@code true} if the state has a wildcard or currentState is set
	 *         accordingly.
	 */
	public boolean isMatchingBit(final int bitNr, final boolean currentBit) {
		// A wildcard matches either bit value.
		if (_pattern[bitNr] == null) {
			return true;
		}
		if (_pattern[bitNr].booleanValue() == currentBit) {
			return true;
		}
		return false;
	}
}
