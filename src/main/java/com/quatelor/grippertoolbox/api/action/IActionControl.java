/*
 * Declares the IO operations an action body relies on: setting outputs by label, reading a value,
 * sleeping, and waiting for IO values, where each wait overload has a try counterpart returning a
 * boolean.
 */
package com.quatelor.grippertoolbox.api.action;

public interface IActionControl {

	void setOutput(String ioLabel, boolean value);

	Number getIoValue(String ioLabel);
	
	void setOutput(String ioLabel, Number value);

	void sleep(long durationMs);

	void waitForIoValue(String ioLabel, boolean value);

	boolean tryWaitForIoValue(String ioLabel, boolean value);

	void waitForIoValue(String ioLabel, boolean value, long timeout);

	boolean tryWaitForIoValue(String ioLabel, boolean value, long timeout);
	
	void waitForIoValue(String ioLabel, int value);
	
	boolean tryWaitForIoValue(String ioLabel, int value);
	
	void waitForIoValue(String ioLabel, int value, long timeout);
	
	boolean tryWaitForIoValue(String ioLabel, int value, long timeout);
	
	void waitForIoValues(Object... ioLabelValuePairs);

	boolean tryWaitForIoValues(Object... ioLabelValuePairs);
}
