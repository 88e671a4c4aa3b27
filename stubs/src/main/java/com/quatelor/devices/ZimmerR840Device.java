package com.quatelor.devices;

import com.quatelor.grippertoolbox.api.config.IGripperConfiguration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a Zimmer R840 gripper device on its DS402 signals, named as the configuration
 * labels them.
 * <ul>
 * <li>The control word drives the DS402 state machine (disable voltage, shutdown, switch on,
 * enable operation, quick stop, fault reset); the eight status bits show its state. The control
 * word with bit 4 set references in OPERATION_ENABLED: IS_REFERENCED goes on.</li>
 * <li>PARAMETER_ID selects a parameter and ID_VALUE shows its stored value in hundredths; a rising
 * PARAMETER_STROBE stores TARGET_VALUE and raises PARAMETER_ACK, a falling one drops it.</li>
 * <li>MOTION_PROFILE is echoed on MOTION_PROFILE_IN; in OPERATION_ENABLED a profile moves the jaws
 * at the stored velocity, MOVING shows the motion and STOP ends it. CURRENT_POSITION shows the jaws
 * in the unit that the configuration's CURRENT_POSITION converter turns into mm.</li>
 * </ul>
 */
public class ZimmerR840Device extends IoDevice {

	/**
	 * The distance between closed and open jaws, in mm.
	 */
	static final double STROKE = 40;

	private static final List<String> STATUS_BITS = List.of("STATUSBIT_READY_TO_SWITCH_ON", "STATUSBIT_SWITCHED_ON",
			"STATUSBIT_OPERATION_ENABLED", "STATUSBIT_MOTOR_FAILURE", "STATUSBIT_VOLTAGE_ENABLED",
			"STATUSBIT_QUICK_STOP", "STATUSBIT_SWITCH_ON_DISABLED", "STATUSBIT_WARNING");

	/**
	 * The status words of the DS402 states.
	 */
	private static final int SWITCH_ON_DISABLED = 0x40;
	private static final int READY_TO_SWITCH_ON = 0x31;
	private static final int SWITCHED_ON = 0x33;
	private static final int OPERATION_ENABLED = 0x37;
	private static final int QUICK_STOP_ACTIVE = 0x17;
	private static final int FAULT = 0x08;

	/**
	 * The parameter IDs the motions read, and the motion profiles.
	 */
	private static final int OUTSIDE_POSITION = 3;
	private static final int INSIDE_POSITION = 5;
	private static final int RELATIVE_DISTANCE = 6;
	private static final int VELOCITY_POSITION_MODE = 7;
	private static final int VELOCITY_FORCE_MODE = 8;
	private static final int STOP = 1;
	private static final int ABSOLUTE_POSITIONING_INSIDE = 3;
	private static final int ABSOLUTE_POSITIONING_OUTSIDE = 4;
	private static final int FORCE_INSIDE = 5;
	private static final int FORCE_OUTSIDE = 6;
	private static final int RELATIVE_POSITIONING_INSIDE = 9;
	private static final int RELATIVE_POSITIONING_OUTSIDE = 10;

	private static final long TICK_MS = 10;

	private final Map<Integer, Integer> _parameters = new HashMap<>();
	private int _state = SWITCH_ON_DISABLED;
	private int _controlWord;
	private double _position;
	private long _motion;

	/**
	 * @param configuration
	 *            names the signals of each IO label
	 */
	public ZimmerR840Device(IGripperConfiguration configuration) {
		super(configuration);
		showState(SWITCH_ON_DISABLED);
		showPosition();
	}

	@Override
	protected synchronized void onOutputWritten(String label, Number oldValue, Number newValue) {
		int value = newValue.intValue();
		switch (label) {
		case "CONTROLWORD_CONTROLWORD":
			controlWordWritten(value);
			break;
		case "PARAMETER_ID":
			setInput("ID_VALUE", parameter(value));
			break;
		case "PARAMETER_STROBE":
			if (value != 0 && oldValue.intValue() == 0) {
				int id = getValue("PARAMETER_ID").intValue();
				_parameters.put(id, getValue("TARGET_VALUE").intValue());
				setInput("ID_VALUE", parameter(id));
			}
			setInput("PARAMETER_ACK", value != 0 ? 1 : 0);
			break;
		case "MOTION_PROFILE":
			setInput("MOTION_PROFILE_IN", value);
			if (_state == OPERATION_ENABLED) {
				profileWritten(value);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Control word bits: 0 switch on, 1 enable voltage, 2 no quick stop, 3 enable operation, 4 start
	 * the reference motion, 7 fault reset.
	 */
	private void controlWordWritten(int controlWord) {
		boolean faultReset = (controlWord & 0x80) != 0 && (_controlWord & 0x80) == 0;
		_controlWord = controlWord;
		int state = _state;
		if (_state == FAULT) {
			state = faultReset ? SWITCH_ON_DISABLED : FAULT;
		} else if ((controlWord & 0x02) == 0) {
			state = SWITCH_ON_DISABLED;
		} else if ((controlWord & 0x04) == 0) {
			state = _state == OPERATION_ENABLED ? QUICK_STOP_ACTIVE : SWITCH_ON_DISABLED;
		} else if ((controlWord & 0x01) == 0) {
			state = _state == QUICK_STOP_ACTIVE ? _state : READY_TO_SWITCH_ON;
		} else if (_state == READY_TO_SWITCH_ON || _state == SWITCHED_ON || _state == OPERATION_ENABLED) {
			state = (controlWord & 0x08) == 0 ? SWITCHED_ON : OPERATION_ENABLED;
		}
		if (state != OPERATION_ENABLED) {
			stopMotion();
		} else if ((controlWord & 0x10) != 0) {
			setInput("IS_REFERENCED", 1);
		}
		showState(state);
	}

	private void profileWritten(int profile) {
		switch (profile) {
		case STOP:
			stopMotion();
			break;
		case ABSOLUTE_POSITIONING_INSIDE:
			move(parameter(INSIDE_POSITION) / 100.0, VELOCITY_POSITION_MODE);
			break;
		case ABSOLUTE_POSITIONING_OUTSIDE:
			move(parameter(OUTSIDE_POSITION) / 100.0, VELOCITY_POSITION_MODE);
			break;
		case FORCE_INSIDE:
			move(0, VELOCITY_FORCE_MODE);
			break;
		case FORCE_OUTSIDE:
			move(STROKE, VELOCITY_FORCE_MODE);
			break;
		case RELATIVE_POSITIONING_INSIDE:
			move(_position - parameter(RELATIVE_DISTANCE) / 100.0, VELOCITY_POSITION_MODE);
			break;
		case RELATIVE_POSITIONING_OUTSIDE:
			move(_position + parameter(RELATIVE_DISTANCE) / 100.0, VELOCITY_POSITION_MODE);
			break;
		default:
			break;
		}
	}

	/**
	 * Starts moving the jaws towards the target, within the stroke, at the velocity parameter's
	 * value in mm/s.
	 */
	private void move(double target, int velocityParameter) {
		double end = Math.max(0, Math.min(STROKE, target));
		double step = parameter(velocityParameter) / 100.0 * TICK_MS / 1000;
		long motion = ++_motion;
		setInput("MOVING", 1);
		Thread thread = new Thread(() -> {
			try {
				while (step(motion, end, step)) {
					Thread.sleep(TICK_MS);
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}, "zimmer-motion");
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * @return <code>true</code> while the motion goes on
	 */
	private synchronized boolean step(long motion, double end, double step) {
		if (motion != _motion) {
			return false;
		}
		_position = Math.abs(end - _position) <= step ? end : _position + Math.signum(end - _position) * step;
		showPosition();
		if (_position == end) {
			stopMotion();
			return false;
		}
		return true;
	}

	private void stopMotion() {
		_motion++;
		setInput("MOVING", 0);
	}

	private int parameter(int id) {
		return _parameters.getOrDefault(id, 0);
	}

	private void showState(int state) {
		_state = state;
		for (int bit = 0; bit < STATUS_BITS.size(); bit++) {
			setInput(STATUS_BITS.get(bit), (state >> bit) & 1);
		}
	}

	private void showPosition() {
		setInput("CURRENT_POSITION", getConfiguration().getConverters().get("CURRENT_POSITION").invert(_position));
	}
}
