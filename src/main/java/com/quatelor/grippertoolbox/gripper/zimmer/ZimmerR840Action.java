package com.quatelor.grippertoolbox.gripper.zimmer;

import com.quatelor.common.CommonUtil;
import com.quatelor.grippertoolbox.api.config.IGripperConfiguration;
import com.quatelor.grippertoolbox.gripper.zimmer.communication.ExtendedIoLabels;

import java.util.Map;
import java.util.Map.Entry;

/**
 * Runs one parameterizable mode: syncs the configured defaults to the gripper, writes the mode's
 * parameters, then starts its motion profile.
 */
class ZimmerR840Action extends AbstractZimmerAction {

	private final ParameterizableMode _mode;

	ZimmerR840Action(IGripperConfiguration gripperConfig, ZimmerValues zimmerValues, ParameterizableMode mode) {
		super(gripperConfig, zimmerValues);
		_mode = mode;
	}

	@Override
	public final void execute() {
		// compare actual (cached from XML) parameter values and set or
		// overwrite them if necessary
		compareAndSetXmlAndValue();

		// set all parameter defined in the given mode to the gripper
		for (Entry<Parameter, Double> zimmerParameter : _mode.getZimmerParameters().entrySet()) {
			setParameter(zimmerParameter.getKey(), zimmerParameter.getValue());
		}

		// If the gripper still reports the requested motion profile, switch to
		// IDLE first so that the requested profile is triggered again.
		if (getIoValue(ExtendedIoLabels.MOTION_PROFILE_IN).intValue() == _mode.getMotionProfile().getProfileId()) {
			setMotionProfile(MotionProfiles.IDLE);
			waitForMotionProfile(MotionProfiles.IDLE);
		}

		// execute motion with the given mode
		setMotionProfile(_mode.getMotionProfile());
	}

	/**
	 * Reads the initialized parameters from XML, compares them with the cached
	 * values and writes the XML values to the gripper where they differ.
	 */
	private void compareAndSetXmlAndValue() {
		final Map<String, Number> parameters = getDefaultParameters();
		for (Entry<String, Number> parameter : parameters.entrySet()) {
			// valueOf throws IllegalArgumentException if the configuration holds a key that is not
			// a Parameter constant.
			Parameter gripperParameter = Parameter.valueOf(parameter.getKey());
			double xmlValue = parameter.getValue().doubleValue();
			// Cached values start as NaN, so every parameter not yet cached differs and gets
			// written on the first run.
			if (CommonUtil.areNearlyEqual(xmlValue, getCachedParameter(gripperParameter))) {
				continue;
			} else {
				// End positions are written with the drive voltage disabled and operation
				// re-enabled afterwards; other parameters are written directly.
				if (gripperParameter == Parameter.ENDPOSITION_INSIDE
						|| gripperParameter == Parameter.ENDPOSITION_OUTSIDE) {
					disableVoltage();
					setParameter(gripperParameter, xmlValue);
					shutdownAndEnableOperation();
				} else {
					setParameter(gripperParameter, xmlValue);
				}
			}
		}
	}

}
