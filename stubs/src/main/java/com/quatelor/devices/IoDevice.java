package com.quatelor.devices;

import com.quatelor.grippertoolbox.api.config.IGripperConfiguration;
import com.quatelor.roboticsAPI.ioModel.AbstractIO;
import com.quatelor.roboticsAPI.ioModel.Input;
import com.quatelor.roboticsAPI.ioModel.Output;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for a gripper device: it brings the signals that a gripper's configuration names, and
 * is told of each write to its outputs. This plain one does nothing with them; subclasses answer
 * as their device would.
 */
public class IoDevice {

	private final IGripperConfiguration _configuration;
	private final Map<String, AbstractIO> _signals = new LinkedHashMap<>();

	/**
	 * A device of plain digital signals.
	 */
	public IoDevice(IGripperConfiguration configuration) {
		this(configuration, Collections.emptyMap());
	}

	/**
	 * @param configuration
	 *            names the signals of each IO label
	 * @param ranges
	 *            the lowest and highest value of the analog signals, by IO label
	 */
	protected IoDevice(IGripperConfiguration configuration, Map<String, double[]> ranges) {
		_configuration = configuration;
		configuration.getOutputNames().forEach((label, names) -> {
			for (String name : names) {
				double[] range = ranges.get(label);
				Output output = range == null ? new Output(name, null, null) : new Output(name, range[0], range[1]);
				output.addWriteListener((oldValue, newValue) -> onOutputWritten(label, oldValue, newValue));
				_signals.put(name, output);
			}
		});
		configuration.getInputNames().forEach((label, names) -> {
			for (String name : names) {
				double[] range = ranges.get(label);
				_signals.put(name, range == null ? new Input(name, null, null) : new Input(name, range[0], range[1]));
			}
		});
	}

	/**
	 * @return the device's signals, outputs first
	 */
	public Collection<AbstractIO> getSignals() {
		return Collections.unmodifiableCollection(_signals.values());
	}

	/**
	 * Called with each write to an output.
	 */
	protected void onOutputWritten(String label, Number oldValue, Number newValue) {
	}

	/**
	 * @return the value of the label's first signal, 0 where it has none
	 */
	protected Number getValue(String label) {
		Set<String> names = _configuration.getOutputNames(label);
		if (names.isEmpty()) {
			names = _configuration.getInputNames(label);
		}
		return names.isEmpty() ? 0 : _signals.get(names.iterator().next()).getValue();
	}

	/**
	 * Sets each input signal of the label.
	 */
	protected void setInput(String label, Number value) {
		for (String name : _configuration.getInputNames(label)) {
			_signals.get(name).setValue(value);
		}
	}

	/**
	 * @return the configuration that names the device's signals
	 */
	protected IGripperConfiguration getConfiguration() {
		return _configuration;
	}
}
