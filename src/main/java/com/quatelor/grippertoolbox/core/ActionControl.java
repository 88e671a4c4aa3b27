package com.quatelor.grippertoolbox.core;

import com.quatelor.common.exceptions.NotSupportedException;
import com.quatelor.grippertoolbox.api.action.IActionControl;
import com.quatelor.grippertoolbox.api.config.GripperParameter;
import com.quatelor.grippertoolbox.api.config.IGripperConfigurationManager;
import com.quatelor.grippertoolbox.api.io.IIoConfiguration;
import com.quatelor.grippertoolbox.api.io.IIoRegistry;

import java.util.Arrays;
import java.util.Set;

import javax.inject.Inject;

/**
 * The IO operations that actions run against. An output label is written to every signal the
 * configuration names for it. The waits poll the IO until it matches; without a timeout argument
 * the IO_TIMEOUT parameter (ms) bounds them, and without that parameter nothing does.
 */
public class ActionControl implements IActionControl {

	private final IGripperConfigurationManager _configurationManager;
	private final IIoConfiguration _ioConfiguration;
	private final IIoRegistry _registry;

	/**
	 * @param configurationManager
	 *            holds the configuration that names each label's signals
	 * @param ioConfiguration
	 *            reads the IO by label
	 * @param registry
	 *            the host's signals
	 */
	@Inject
	public ActionControl(IGripperConfigurationManager configurationManager, IIoConfiguration ioConfiguration,
			IIoRegistry registry) {
		_configurationManager = configurationManager;
		_ioConfiguration = ioConfiguration;
		_registry = registry;
	}

	/**
	 * Writes 1 or 0. Writing false to a label without an output does nothing.
	 * 
	 * @throws NotSupportedException
	 *             if true is written to a label without an output
	 */
	@Override
	public void setOutput(String ioLabel, boolean value) {
		// true is written as 1 and false as 0. true always goes on, so the Number overload throws
		// for a label with no output.
		if (value || !outputNames(ioLabel).isEmpty()) {
			setOutput(ioLabel, value ? 1 : 0);
		}
	}

	@Override
	public Number getIoValue(String ioLabel) {
		return _ioConfiguration.getIoValue(ioLabel);
	}

	/**
	 * @throws NotSupportedException
	 *             if no output is configured for the label
	 */
	@Override
	public void setOutput(String ioLabel, Number value) {
		// The configuration is read on every call, so a replaced configuration takes effect at
		// once.
		Set<String> names = outputNames(ioLabel);
		if (names.isEmpty()) {
			throw new NotSupportedException(String.format("No '%s' output is configured for this gripper.", ioLabel));
		}
		// Every signal the label names gets the same value, in configuration order.
		for (String name : names) {
			_registry.getOutput(name).setValue(value);
		}
	}

	@Override
	public void sleep(long durationMs) {
		Polling.sleep(durationMs);
	}

	@Override
	public void waitForIoValue(String ioLabel, boolean value) {
		waitForIoValues(ioLabel, value);
	}

	@Override
	public boolean tryWaitForIoValue(String ioLabel, boolean value) {
		return tryWaitForIoValues(ioLabel, value);
	}

	@Override
	public void waitForIoValue(String ioLabel, boolean value, long timeout) {
		// An explicit timeout bypasses IO_TIMEOUT.
		waitFor(timeout, ioLabel, value);
	}

	@Override
	public boolean tryWaitForIoValue(String ioLabel, boolean value, long timeout) {
		return tryWaitFor(timeout, ioLabel, value);
	}

	@Override
	public void waitForIoValue(String ioLabel, int value) {
		waitForIoValues(ioLabel, value);
	}

	@Override
	public boolean tryWaitForIoValue(String ioLabel, int value) {
		return tryWaitForIoValues(ioLabel, value);
	}

	@Override
	public void waitForIoValue(String ioLabel, int value, long timeout) {
		waitFor(timeout, ioLabel, value);
	}

	@Override
	public boolean tryWaitForIoValue(String ioLabel, int value, long timeout) {
		return tryWaitFor(timeout, ioLabel, value);
	}

	/**
	 * Waits until all pairs match at once.
	 * 
	 * @throws IllegalStateException
	 *             naming the labels and values if they don't match in time
	 */
	@Override
	public void waitForIoValues(Object... ioLabelValuePairs) {
		waitFor(ioTimeout(), ioLabelValuePairs);
	}

	@Override
	public boolean tryWaitForIoValues(Object... ioLabelValuePairs) {
		return tryWaitFor(ioTimeout(), ioLabelValuePairs);
	}

	private void waitFor(long timeoutMs, Object... ioLabelValuePairs) {
		if (!tryWaitFor(timeoutMs, ioLabelValuePairs)) {
			// The pairs print as e.g. "[GRIP, true]". Without IO_TIMEOUT the timeout shows as
			// Long.MAX_VALUE.
			throw new IllegalStateException(String.format("Timeout after %d ms waiting for the IO values %s.", timeoutMs,
					Arrays.toString(ioLabelValuePairs)));
		}
	}

	private boolean tryWaitFor(long timeoutMs, Object... ioLabelValuePairs) {
		// matches re-reads all labels on every poll.
		return Polling.until(() -> matches(ioLabelValuePairs), timeoutMs);
	}

	/**
	 * A boolean matches a value other than zero; a number matches the value's int value.
	 */
	private boolean matches(Object... ioLabelValuePairs) {
		// The array must alternate a String label and a Boolean or Number value. An empty array
		// matches at once.
		for (int index = 0; index < ioLabelValuePairs.length; index += 2) {
			Number current = getIoValue((String) ioLabelValuePairs[index]);
			Object expected = ioLabelValuePairs[index + 1];
			// For example, a current value of 0.4 matches true, and 1.7 matches an expected 1
			// because both int values are 1.
			boolean match = expected instanceof Boolean ? (current.doubleValue() != 0) == (Boolean) expected
					: current.intValue() == ((Number) expected).intValue();
			// The first mismatch ends the check, and the labels after it are not read.
			if (!match) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @return the IO_TIMEOUT parameter, or no bound where it is missing
	 */
	private long ioTimeout() {
		Number timeout = _configurationManager.getConfiguration().getParameters().get(GripperParameter.IO_TIMEOUT);
		// For example, 250.7 bounds the wait to 250 ms.
		return timeout == null ? Long.MAX_VALUE : timeout.longValue();
	}

	private Set<String> outputNames(String ioLabel) {
		return _configurationManager.getConfiguration().getOutputNames(ioLabel);
	}
}
