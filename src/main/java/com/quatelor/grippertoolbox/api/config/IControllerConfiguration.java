/*
 * A named, typed set of numeric parameters, comparable with other controller configurations.
 */
package com.quatelor.grippertoolbox.api.config;

import java.util.Map;

public interface IControllerConfiguration extends Comparable<IControllerConfiguration>{
	String getName();
	String getType();
	Map<String, Number> getParameters();
}
