/*
 * Callback that receives the old and new configuration when the configuration changes.
 */
package com.quatelor.grippertoolbox.api.config;

import com.quatelor.common.events.IEventListener;

public interface IGripperConfigurationListener extends IEventListener {
	void onConfigurationChanged(GripperConfigurationChangedEvent event);	
}
