/*
 * The two senses of a gripper motion: GRIPPING or RELEASING.
 */
package com.quatelor.grippertoolbox.api.gripper;

public enum Direction {
	GRIPPING, RELEASING;
}
