package com.quatelor.grippertoolbox.gripper.zimmer.communication;

import java.util.Arrays;
import java.util.List;

/**
 * This class contains the label used within the Zimmer low level driver to
 * extract the correct IO values.
 * 
 */
public final class Ds402IoLabels {

	/**
	 * Labels from READY_TO_SWITCH_ON to WARNING, in this order, make up STATUS_LABELS;
	 * TARGET_REACHED and INTERNAL_LIMIT_ACTIVE are not part of state detection.
	 */
	public static final String READY_TO_SWITCH_ON = "STATUSBIT_READY_TO_SWITCH_ON";

	public static final String SWITCHED_ON = "STATUSBIT_SWITCHED_ON";

	public static final String OPERATION_ENABLED = "STATUSBIT_OPERATION_ENABLED";

	public static final String MOTOR_FAILURE = "STATUSBIT_MOTOR_FAILURE";

	public static final String VOLTAGE_ENABLED = "STATUSBIT_VOLTAGE_ENABLED";

	public static final String QUICK_STOP = "STATUSBIT_QUICK_STOP";

	public static final String SWITCH_ON_DISABLED = "STATUSBIT_SWITCH_ON_DISABLED";

	public static final String WARNING = "STATUSBIT_WARNING";

	public static final String TARGET_REACHED = "STATUSBIT_TARGET_REACHED";

	public static final String INTERNAL_LIMIT_ACTIVE = "STATUSBIT_INTERNAL_LIMIT_ACTIVE";

	/**
	 * I/O label for the CONTROLWORD.
	 * <p>
	 * The control word is used to trigger the DS 402 state machine, activate the
	 * motion profiles or initialize the referencing action of the gripper.
	 */
	public static final String CONTROLWORD = "CONTROLWORD_CONTROLWORD";

	/**
	 * Label values differ from the constant names, so only the constants should be used for
	 * lookups.
	 */
	public static final String POSITION_ACTUAL_VALUE = "CURRENT_POSITION";

	public static final String VELOCITY_ACTUAL_VALUE = "CURRENT_VELOCITY";

	public static final String CURRENT_ACTUAL_VALUE = "ACTUAL_CURRENT";

	public static final String FOLLOWING_ERROR_ACTUAL_VALUE = "FOLLOWING_ERROR_ACTUAL_VALUE";

	private Ds402IoLabels() {
		// util class
	}

	/** This list defines the values containing the current DS 402 state. */
	public static final List<String> STATUS_LABELS = Arrays.asList(READY_TO_SWITCH_ON, SWITCHED_ON, OPERATION_ENABLED,
			MOTOR_FAILURE, VOLTAGE_ENABLED, QUICK_STOP, SWITCH_ON_DISABLED, WARNING);

}
