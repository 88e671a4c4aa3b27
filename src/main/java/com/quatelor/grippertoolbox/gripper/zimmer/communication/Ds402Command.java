package com.quatelor.grippertoolbox.gripper.zimmer.communication;

/**
 * This class contains the available commands from the DS 402 specification,
 * which are written to the control word.
 * 
 */
final class Ds402Command {

	public static final int SHUTDOWN = 0b00000110;

	public static final int SWITCH_ON = 0b00000111;

	public static final int DISABLE_VOLTAGE = 0b00000000;

	public static final int QUICK_STOP = 0b00000010;

	/**
	 * Same value as SWITCH_ON; the state the drive is in decides which transition this triggers.
	 */
	public static final int DISABLE_OPERATION = 0b00000111;

	public static final int ENABLE_OPERATION = 0b00001111;

	/**
	 * Bit 7 of the control word; the other commands keep it clear.
	 */
	public static final int FAULT_RESET = 0b1000_0000;

	/**
	 * ENABLE_OPERATION plus bit 4.
	 */
	public static final int START_REFERENCE_MOTION = 0b00011111;

	private Ds402Command() {
		// util class
	}

}
