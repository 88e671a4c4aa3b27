package com.quatelor.grippertoolbox.common.util;

/**
 * Static argument checks that fail with the caller's own message.
 */
public final class ValidateUtil {

	private ValidateUtil() {
	}

	/**
	 * @throws IllegalArgumentException
	 *             with the given message if the condition is false
	 */
	public static void isTrue(boolean condition, String message) {
		// The message is used as given and not formatted, so a % in it needs no escaping.
		if (!condition) {
			throw new IllegalArgumentException(message);
		}
	}

	/**
	 * @throws IllegalArgumentException
	 *             with the given message if the object is null
	 */
	public static void notNull(Object object, String message) {
		// Unlike Arguments.notNull, this returns nothing, so it can't be inlined in an assignment.
		if (object == null) {
			throw new IllegalArgumentException(message);
		}
	}
}
