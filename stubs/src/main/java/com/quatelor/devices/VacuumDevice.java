package com.quatelor.devices;

import com.quatelor.grippertoolbox.api.config.IGripperConfiguration;

/**
 * Stand-in for a vacuum gripper device: its vacuum switch inputs follow the suction output that
 * the configuration labels GRIP.
 */
public class VacuumDevice extends IoDevice {

	/**
	 * @param configuration
	 *            names the signals of each IO label
	 */
	public VacuumDevice(IGripperConfiguration configuration) {
		super(configuration);
	}

	@Override
	protected void onOutputWritten(String label, Number oldValue, Number newValue) {
		if (label.equals("GRIP")) {
			for (String inputLabel : getConfiguration().getInputNames().keySet()) {
				setInput(inputLabel, newValue);
			}
		}
	}
}
