package com.quatelor.devices;

import com.quatelor.grippertoolbox.api.config.IGripperConfiguration;

import java.util.Map;

/**
 * Stand-in for a Schunk MEG gripper device. A rising edge on GRIP closes the jaws, one on RELEASE
 * opens them: by STEP_SIZE (mm), or to the end of the stroke when STEP_SIZE is 0. With
 * ACTIVATE_REFERENCE_MODE on, the edge references instead: IS_REFERENCED goes on and the jaws go to
 * that direction's end. CURRENT_POSITION shows the jaws in the unit that the configuration's
 * CURRENT_POSITION converter turns into mm.
 */
public class MegDevice extends IoDevice {

	/**
	 * The distance between closed and open jaws, in mm.
	 */
	static final double STROKE = 20;

	private static final Map<String, double[]> RANGES = Map.of("FORCE", new double[] { 0, 10 }, "VELOCITY",
			new double[] { 0, 10 }, "STEP_SIZE", new double[] { 0, STROKE }, "CURRENT_POSITION", new double[] { 0, 10 });

	private double _position;

	/**
	 * @param configuration
	 *            names the signals of each IO label
	 */
	public MegDevice(IGripperConfiguration configuration) {
		super(configuration, RANGES);
	}

	@Override
	protected synchronized void onOutputWritten(String label, Number oldValue, Number newValue) {
		boolean risingEdge = oldValue.doubleValue() == 0 && newValue.doubleValue() != 0;
		if (!risingEdge || !(label.equals("GRIP") || label.equals("RELEASE"))) {
			return;
		}
		double end = label.equals("GRIP") ? 0 : STROKE;
		double stepSize = getValue("STEP_SIZE").doubleValue();
		if (getValue("ACTIVATE_REFERENCE_MODE").doubleValue() != 0) {
			setInput("IS_REFERENCED", 1);
			_position = end;
		} else if (stepSize == 0) {
			_position = end;
		} else {
			_position = Math.max(0, Math.min(STROKE, _position + (end == 0 ? -stepSize : stepSize)));
		}
		setInput("CURRENT_POSITION", getConfiguration().getConverters().get("CURRENT_POSITION").invert(_position));
	}
}
