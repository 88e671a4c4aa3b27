package com.quatelor.grippertoolbox.gripper.zimmer.communication;

/**
 * This class contains the label used within the Zimmer low level driver to
 * extract the correct IO values.
 * 
 */
public final class ExtendedIoLabels {

	/**
	 * Reports the currently active motion profile id, which is compared with the requested profile
	 * before a new one is started.
	 */
	public static final String MOTION_PROFILE_IN = "MOTION_PROFILE_IN";

	public static final String IS_REFERENCED = "IS_REFERENCED";

	public static final String PARAMETER_ACK = "PARAMETER_ACK";

	public static final String MOVING = "MOVING";

	public static final String PARAMETER_STROBE = "PARAMETER_STROBE";

	/**
	 * Output that selects the motion profile to run.
	 */
	public static final String MOTION_PROFILE = "MOTION_PROFILE";

	public static final String PARAMETER_ID = "PARAMETER_ID";

	public static final String TARGET_VALUE = "TARGET_VALUE";

	public static final String ID_VALUE = "ID_VALUE";

	private ExtendedIoLabels() {
		// util class
	}

}
