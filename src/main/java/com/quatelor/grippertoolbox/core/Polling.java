package com.quatelor.grippertoolbox.core;

import com.quatelor.common.ThreadInterruptedException;

import java.util.function.BooleanSupplier;

/**
 * Sleeping and polling for the runtime's threads; an interrupt leaves the thread's flag set and
 * ends them with a {@link ThreadInterruptedException}.
 */
final class Polling {

	/**
	 * The time between two checks of a polled condition.
	 */
	static final long INTERVAL_MS = 10;

	private Polling() {
	}

	/**
	 * Checks the condition until it holds or the timeout has passed.
	 * 
	 * @return <code>true</code> if the condition held in time
	 */
	static boolean until(BooleanSupplier condition, long timeoutMs) {
		long start = System.currentTimeMillis();
		while (!condition.getAsBoolean()) {
			// The first check comes before any timing, so a timeout of zero still checks once. A
			// wait can overrun the timeout by up to one interval plus one check.
			if (System.currentTimeMillis() - start >= timeoutMs) {
				return false;
			}
			sleep(INTERVAL_MS);
		}
		return true;
	}

	static void sleep(long durationMs) {
		try {
			Thread.sleep(durationMs);
		} catch (InterruptedException e) {
			// Catching InterruptedException clears the flag; setting it again lets code further up
			// still see the interrupt.
			Thread.currentThread().interrupt();
			throw new ThreadInterruptedException("The thread " + Thread.currentThread().getName() + " has been interrupted.");
		}
	}
}
