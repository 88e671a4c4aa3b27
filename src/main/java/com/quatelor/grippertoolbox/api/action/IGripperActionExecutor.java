/*
 * Accepts gripper actions to run, in three call styles: execute, executeAsync and executeNow.
 */
package com.quatelor.grippertoolbox.api.action;

public interface IGripperActionExecutor {
	
	void execute(IGripperAction action);

	void executeAsync(IGripperAction action);
	
	void executeNow(IGripperAction action);

}
