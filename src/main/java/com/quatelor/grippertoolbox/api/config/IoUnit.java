package com.quatelor.grippertoolbox.api.config;

/**
 * Physical units of I/O values, each with its display symbol.
 */
public enum IoUnit {

	VOLT("V"), 
	AMPERE("A"), 
	INCREMENTS("incs"),
	MILLIMETER("mm"),
	MILLIMETER_PER_SECOND("mm/s"),
	NEWTON("N"),
	/**
	 * The empty symbol also matches "", so fromSymbol("") returns UNKNOWN through the loop.
	 */
	UNKNOWN("");
	
	private String _symbol;
	
	private IoUnit(String symbol) {
		_symbol = symbol;
	}
	
	/**
	 * Returns the unit with the given symbol, or {@link #UNKNOWN} if none matches.
	 */
	public static IoUnit fromSymbol(String symbol) {
		if(symbol == null) {
			throw new IllegalArgumentException("Argument 'symbol' must not be null.");
		}
		
		for(IoUnit unit : IoUnit.values()) {
			if(unit._symbol.equals(symbol)) {
				return unit;
			}
		}
		
		return UNKNOWN;
	}

	public String getSymbol() {
		return _symbol;
	}
}
