/*
 * Cleanup callback run when the task is disposed; it may throw any exception.
 */
package com.quatelor.grippertoolbox.api.dispose;

public interface ITaskDisposable {
	void onTaskDisposing() throws Exception;
}
