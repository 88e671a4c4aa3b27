package com.quatelor.grippertoolbox.core;

import com.quatelor.grippertoolbox.api.config.IControllerConfiguration;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Immutable named setup of an action or a state: a type and numeric parameters in the order they
 * were given. Configurations are ordered by name.
 */
public final class ControllerConfiguration implements IControllerConfiguration {

	private final String _name;
	private final String _type;
	private final Map<String, Number> _parameters;

	/**
	 * @param name
	 *            the name, e.g. "ALL" or a gripper state
	 * @param type
	 *            the type, empty where none is given
	 * @param parameters
	 *            the parameters by name
	 */
	public ControllerConfiguration(String name, String type, Map<String, Number> parameters) {
		_name = name;
		_type = type;
		// The map is copied, so later changes to the caller's map don't show. The copy keeps the
		// given order.
		_parameters = Collections.unmodifiableMap(new LinkedHashMap<>(parameters));
	}

	@Override
	public String getName() {
		return _name;
	}

	@Override
	public String getType() {
		return _type;
	}

	@Override
	public Map<String, Number> getParameters() {
		return _parameters;
	}

	@Override
	public int compareTo(IControllerConfiguration other) {
		// Only names are compared, so two configurations with the same name compare as 0 even with
		// different parameters.
		return _name.compareTo(other.getName());
	}

	@Override
	public String toString() {
		// For example, "ALL{FORCE=5.0}", because parameters read from XML are Doubles.
		return _name + _parameters;
	}
}
