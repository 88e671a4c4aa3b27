/*
 * Exposes a gripper setup: per-label sets of input and output names, the label set, numeric
 * parameters, converters, controller configurations for actions and states, and the gripper type.
 */
package com.quatelor.grippertoolbox.api.config;

import java.util.Map;
import java.util.Set;

public interface IGripperConfiguration
{
    Map<String, Set<String>> getInputNames();

    Map<String, Set<String>> getOutputNames();

    Set<String> getInputNames(String... ioLabels);

    Set<String> getOutputNames(String... ioLabels);

    Set<String> getIoLabels();

    Map<String, Number> getParameters();

    Map<String, IConverter> getConverters();

    Map<String, IControllerConfiguration> getActionConfigurations();

    Map<String, IControllerConfiguration> getStateConfigurations();

    String getGripperType();

}
