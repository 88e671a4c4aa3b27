package com.quatelor.roboticsAPI.ioModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

/**
 * Stand-in for the robot controller runtime that hosts the gripper tools: a named signal of the
 * controller's IO with its current value and an optional range.
 */
public abstract class AbstractIO {

	private final String _name;
	private final Double _rangeMin;
	private final Double _rangeMax;
	private final List<BiConsumer<Number, Number>> _writeListeners = new CopyOnWriteArrayList<>();
	private volatile Number _value = 0;

	/**
	 * @param name
	 *            the signal's name
	 * @param rangeMin
	 *            the lowest value of an analog signal, <code>null</code> where there is none
	 * @param rangeMax
	 *            the highest value of an analog signal, <code>null</code> where there is none
	 */
	protected AbstractIO(String name, Double rangeMin, Double rangeMax) {
		_name = name;
		_rangeMin = rangeMin;
		_rangeMax = rangeMax;
	}

	/**
	 * @return the signal's name
	 */
	public String getName() {
		return _name;
	}

	/**
	 * @return the signal's current value
	 */
	public Number getValue() {
		return _value;
	}

	/**
	 * @return <code>true</code> if the value is not zero
	 */
	public boolean getBooleanIOValue() {
		return _value.doubleValue() != 0;
	}

	/**
	 * @return the lowest value, <code>null</code> where there is none
	 */
	public Double getRangeMin() {
		return _rangeMin;
	}

	/**
	 * @return the highest value, <code>null</code> where there is none
	 */
	public Double getRangeMax() {
		return _rangeMax;
	}

	/**
	 * Sets the value and tells each write listener the old and the new value.
	 */
	public void setValue(Number value) {
		Number oldValue = _value;
		_value = value;
		for (BiConsumer<Number, Number> listener : _writeListeners) {
			listener.accept(oldValue, value);
		}
	}

	/**
	 * @param listener
	 *            told the old and the new value of each write
	 */
	public void addWriteListener(BiConsumer<Number, Number> listener) {
		_writeListeners.add(listener);
	}

	@Override
	public String toString() {
		return _name + "=" + _value;
	}
}
