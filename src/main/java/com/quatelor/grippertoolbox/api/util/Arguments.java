/*
 * Static helper that throws IllegalArgumentException naming a null argument, and otherwise returns
 * the argument so it can be assigned inline.
 */
package com.quatelor.grippertoolbox.api.util;

public final class Arguments {
	private static final String ARGUMENT_MUST_NOT_BE_NULL_MESSAGE = "Argument '%s' must not be null.";

	private Arguments() {
	}

	public static <T> T notNull(T object, String argumentName) {
		if (object == null) {
			throw new IllegalArgumentException(String.format(ARGUMENT_MUST_NOT_BE_NULL_MESSAGE, argumentName));
		}
		return object;
	}

}
