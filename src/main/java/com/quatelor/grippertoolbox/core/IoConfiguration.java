package com.quatelor.grippertoolbox.core;

import com.quatelor.grippertoolbox.api.config.IGripperConfiguration;
import com.quatelor.grippertoolbox.api.config.IGripperConfigurationManager;
import com.quatelor.grippertoolbox.api.io.IIoConfiguration;
import com.quatelor.grippertoolbox.api.io.IIoRegistry;
import com.quatelor.roboticsAPI.ioModel.AbstractIO;
import com.quatelor.roboticsAPI.ioModel.Output;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * Resolves an IO label through the current configuration, its input names first and then its
 * output names, to the first of the registry's signals.
 */
public class IoConfiguration implements IIoConfiguration {

	private final IGripperConfigurationManager _configurationManager;
	private final IIoRegistry _registry;

	/**
	 * @param configurationManager
	 *            holds the configuration that names each label's signals
	 * @param registry
	 *            the host's signals
	 */
	@Inject
	public IoConfiguration(IGripperConfigurationManager configurationManager, IIoRegistry registry) {
		_configurationManager = configurationManager;
		_registry = registry;
	}

	/**
	 * @return the lowest value of the label's signal, <code>null</code> where there is none
	 */
	@Override
	public Double getIoRangeMin(String label) {
		AbstractIO io = tryGetIo(label);
		return io == null ? null : io.getRangeMin();
	}

	/**
	 * @return the highest value of the label's signal, <code>null</code> where there is none
	 */
	@Override
	public Double getIoRangeMax(String label) {
		AbstractIO io = tryGetIo(label);
		return io == null ? null : io.getRangeMax();
	}

	/**
	 * @throws IllegalArgumentException
	 *             if no output is configured for the label
	 */
	@Override
	public Output getOutput(String label) {
		// Only output names count here, and only the first one the set yields. If the registry has
		// no output by that name, its getOutput throws rather than trying the next.
		Set<String> names = _configurationManager.getConfiguration().getOutputNames(label);
		if (names.isEmpty()) {
			throw new IllegalArgumentException(String.format("No output is configured for '%s'.", label));
		}
		return _registry.getOutput(names.iterator().next());
	}

	/**
	 * @throws IllegalArgumentException
	 *             if no signal is configured for the label
	 */
	@Override
	public AbstractIO getIo(String label) {
		AbstractIO io = tryGetIo(label);
		if (io == null) {
			throw new IllegalArgumentException(String.format("No IO is configured for '%s'.", label));
		}
		return io;
	}

	@Override
	public AbstractIO tryGetIo(String label) {
		// Read on every call, so a configuration replaced through the manager applies from the
		// next lookup on.
		IGripperConfiguration configuration = _configurationManager.getConfiguration();
		// Insertion order puts input names before output names, and a name listed under both is
		// looked up once.
		Set<String> names = new LinkedHashSet<>(configuration.getInputNames(label));
		names.addAll(configuration.getOutputNames(label));
		for (String name : names) {
			// The registry's tryGetIo accepts any kind of signal, so a name listed as an output
			// can resolve to an input of that name.
			AbstractIO io = _registry.tryGetIo(name);
			if (io != null) {
				return io;
			}
		}
		return null;
	}

	/**
	 * @throws IllegalArgumentException
	 *             if no signal is configured for the label
	 */
	@Override
	public Number getIoValue(String label) {
		return getIo(label).getValue();
	}
}
