/*
 * Common base for SCHUNK actions. The constructor checks the mode against the configured outputs
 * and maps the direction to a reset/set pair of GRIP and RELEASE. execute builds the parameter map
 * and then calls the subclass's executeInternal, which reads the map through getIoParameters.
 * Values are layered so that later sources win: defaults from the 'ALL' action configuration, then
 * the mode's user values, then values fixed by the mode type.
 */
package com.quatelor.grippertoolbox.gripper.schunk;

import com.quatelor.common.exceptions.NotSupportedException;
import com.quatelor.grippertoolbox.api.action.GripperAction;
import com.quatelor.grippertoolbox.api.config.IConverter;
import com.quatelor.grippertoolbox.api.config.IGripperConfiguration;
import com.quatelor.grippertoolbox.api.gripper.Direction;
import com.quatelor.grippertoolbox.api.gripper.schunk.ParameterizableMode;
import com.quatelor.grippertoolbox.api.gripper.schunk.ReferenceMode;
import com.quatelor.grippertoolbox.api.io.IIoConfiguration;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

abstract class SchunkAction extends GripperAction
{
    private final IGripperConfiguration _gripperConfiguration;
    private final IIoConfiguration _ioConfiguration;
    private final ParameterizableMode _mode;
    /**
     * Filled only in execute and empty until then.
     */
    private final Map<String, Number> _ioParameters = new HashMap<>();
    /**
     * This output is driven false before the move and _setIoLabel is the one raised; for GRIPPING
     * they are RELEASE and GRIP.
     */
    final String _resetIoLabel;
    final String _setIoLabel;

    SchunkAction(final IGripperConfiguration gripperConfig, final IIoConfiguration ioConfig, final ParameterizableMode mode, final Direction direction)
    {

        _gripperConfiguration = gripperConfig;
        _ioConfiguration = ioConfig;
        // Throws NotSupportedException if the mode names an output the gripper does not configure.
        _mode = ModeVerification.verifyMode(_gripperConfiguration, mode);

        switch (direction)
        {
            case GRIPPING:
                _resetIoLabel = "RELEASE";
                _setIoLabel = "GRIP";
                break;
            case RELEASING:
                _resetIoLabel = "GRIP";
                _setIoLabel = "RELEASE";
                break;
            default:
                String message = String.format("The enumeration %s has an unrecognized element %s.", mode.getClass().getName(), mode);
                throw new NotSupportedException(message);
        }
    }

    @Override
    public final void execute()
    {
        final Map<String, Number> defaultValues = _gripperConfiguration.getActionConfigurations().get("ALL").getParameters();
        final Map<String, Double> userValues = _mode.getIoParameters();
        final Map<String, Double> modeValues = getModeParameters(_mode);

        // Later putAll calls overwrite earlier keys. For example, a default VELOCITY is replaced
        // by the user's VELOCITY, which a LiveMode1 replaces again with the VELOCITY range maximum
        // when one is known.
        _ioParameters.putAll(defaultValues);
        _ioParameters.putAll(userValues);
        _ioParameters.putAll(modeValues);

        executeInternal();
    }

    private Map<String, Double> getModeParameters(final ParameterizableMode mode)
    {
        final Map<String, Double> parameters = new HashMap<>();

        // Live and reference modes pin STEP_SIZE to 0, and live modes also drive VELOCITY to the
        // top of its IO range if a maximum is defined.
        if (mode instanceof LiveMode1 || mode instanceof LiveMode2)
        {
            putParameter(parameters, "STEP_SIZE", 0);
            final Double maxIoVelocity = _ioConfiguration.getIoRangeMax("VELOCITY");
            if (maxIoVelocity != null)
            {
                putParameter(parameters, "VELOCITY", maxIoVelocity);
            }
        }
        else if (mode instanceof ReferenceMode)
        {
            putParameter(parameters, "STEP_SIZE", 0);
        }
        return parameters;
    }

    private void putParameter(final Map<String, Double> parameters, final String outputLabel, final double outputValue)
    {
        // Outputs that are not configured are skipped without error, so the fixed value simply
        // stays out of the map.
        if (!_gripperConfiguration.getOutputNames().containsKey(outputLabel))
        {
            return;
        }
        Double parameterValue = outputValue;
        // A converter registered under the output label transforms the value before it is stored;
        // without one the raw value is stored.
        final IConverter converter = _gripperConfiguration.getConverters().get(outputLabel);
        if (converter != null)
        {
            parameterValue = converter.convert(outputValue);
        }
        parameters.put(outputLabel, parameterValue);
    }

    abstract void executeInternal();

    final Map<String, Number> getIoParameters()
    {
        return Collections.unmodifiableMap(_ioParameters);
    }
}
