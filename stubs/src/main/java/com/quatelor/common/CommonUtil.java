package com.quatelor.common;

/**
 * Stand-in for the robot controller runtime that hosts the gripper tools: its numeric helpers.
 */
public final class CommonUtil {

	/**
	 * Largest difference at which two values still count as equal.
	 */
	private static final double TOLERANCE = 1e-9;

	private CommonUtil() {
	}

	/**
	 * Compares two values within a small tolerance; NaN equals nothing, not even NaN.
	 *
	 * @return <code>true</code> if the values differ by no more than the tolerance.
	 */
	public static boolean areNearlyEqual(double first, double second) {
		return Math.abs(first - second) <= TOLERANCE;
	}
}
