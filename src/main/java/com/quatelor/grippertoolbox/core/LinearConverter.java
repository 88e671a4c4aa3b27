package com.quatelor.grippertoolbox.core;

import com.quatelor.grippertoolbox.api.config.IConverter;
import com.quatelor.grippertoolbox.api.config.IoUnit;

/**
 * Converts a value in the source unit linearly into the target unit: target = source * gain +
 * offset.
 */
public final class LinearConverter implements IConverter {

	private final String _name;
	private final double _gain;
	private final double _offset;
	private final IoUnit _sourceUnit;
	private final IoUnit _targetUnit;

	/**
	 * @param name
	 *            the IO label the converter is for
	 * @param gain
	 *            the factor
	 * @param offset
	 *            the value added after the factor
	 * @param sourceUnit
	 *            the unit of the converted values
	 * @param targetUnit
	 *            the unit of the results
	 */
	public LinearConverter(String name, double gain, double offset, IoUnit sourceUnit, IoUnit targetUnit) {
		_name = name;
		_gain = gain;
		_offset = offset;
		_sourceUnit = sourceUnit;
		_targetUnit = targetUnit;
	}

	@Override
	public double convert(double value) {
		// With gain 2 and offset 1, 3 converts to 7.
		return value * _gain + _offset;
	}

	@Override
	public double invert(double target) {
		// Undoes convert: with the same values, 7 inverts back to 3. A gain of zero has no
		// inverse; the double division then yields an infinite or NaN value instead of throwing.
		return (target - _offset) / _gain;
	}

	@Override
	public double getGain() {
		return _gain;
	}

	@Override
	public double getOffset() {
		return _offset;
	}

	@Override
	public String getName() {
		return _name;
	}

	@Override
	public IoUnit getSourceUnit() {
		return _sourceUnit;
	}

	@Override
	public IoUnit getTargetUnit() {
		return _targetUnit;
	}
}
