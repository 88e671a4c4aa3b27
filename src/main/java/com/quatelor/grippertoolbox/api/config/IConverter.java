/*
 * Maps values from a source IoUnit to a target IoUnit using a gain and an offset; invert goes the
 * other way.
 */
package com.quatelor.grippertoolbox.api.config;

public interface IConverter {
	static final double EPSILON = 0.000000001D;

	double convert(double value);
	
	double invert(double target);

	double getGain();
	
	double getOffset();
	
	String getName();
		
	IoUnit getSourceUnit();
	
	IoUnit getTargetUnit();
}
