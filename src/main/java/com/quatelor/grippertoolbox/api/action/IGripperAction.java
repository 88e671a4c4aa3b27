/*
 * A unit of gripper work, run against a control passed in on each call.
 */
package com.quatelor.grippertoolbox.api.action;

public interface IGripperAction {
	void execute(IActionControl control);
}
