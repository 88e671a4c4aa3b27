package com.quatelor.grippertoolbox.gripper.zimmer;

import com.quatelor.grippertoolbox.api.config.IGripperConfiguration;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Cache of the last known value for each Parameter; every constant always has an entry, so get
 * never finds a missing key.
 */
class ZimmerValues {

	private final Map<Parameter, Double> _zimmerValues;

	ZimmerValues() {
		// Synchronized because the cache can be read and written from more than one action.
		_zimmerValues = Collections.synchronizedMap(new EnumMap<Parameter, Double>(Parameter.class));

		for (Parameter parameter : Parameter.values()) {
			// NaN marks "unknown" and compares unequal to any configured value.
			_zimmerValues.put(parameter, Double.NaN);
		}
	}

	/**
	 * Initializes the internal map with the parameters of the "ALL" action
	 * configuration.
	 * 
	 * @param gripperConfiguration
	 *            The gripper configuration to read the parameters from.
	 */
	void initialize(IGripperConfiguration gripperConfiguration) {
		// Requires an action configuration named "ALL"; otherwise this fails with an exception.
		final Map<String, Number> parameters = gripperConfiguration.getActionConfigurations().get("ALL").getParameters();
		for (Entry<String, Number> parameter : parameters.entrySet()) {
			Parameter gripperParameter = Parameter.valueOf(parameter.getKey());
			double xmlValue = parameter.getValue().doubleValue();
			set(gripperParameter, xmlValue);
		}
	}

	void set(Parameter zimmerParameter, double value) {
		_zimmerValues.put(zimmerParameter, Double.valueOf(value));
	}

	double get(Parameter zimmerParameter) {
		return _zimmerValues.get(zimmerParameter).doubleValue();
	}

}
