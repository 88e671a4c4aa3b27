/*
 * Brings the gripper to a ready state. It loads the value cache, cuts the drive voltage, and
 * writes each default parameter from the configuration's "ALL" entry to the device. It then clears
 * faults and steps the drive through the DS402 states up to operation enabled.
 */
package com.quatelor.grippertoolbox.gripper.zimmer;

import com.quatelor.grippertoolbox.api.config.IGripperConfiguration;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Initialization action for the {@link ZimmerR840} gripper.
 */
final class InitializeAction extends AbstractZimmerAction
{
    private static final Logger LOG = LoggerFactory.getLogger(InitializeAction.class);

    private final ZimmerValues _zimmerValues;

    /**
     * Creates the initialize action.
     * 
     * @param gripperConfiguration
     *            the gripper configuration
     * @param zimmerValues
     *            value model to cache parameter values of the zimmer
     */
    protected InitializeAction(final IGripperConfiguration gripperConfiguration,
            final ZimmerValues zimmerValues)
    {
        super(gripperConfiguration, zimmerValues);
        _zimmerValues = zimmerValues;
    }

    @Override
    protected void execute()
    {
        _zimmerValues.initialize(getConfiguration());

        disableVoltage();
        sleep90();

        for (final Map.Entry<String, Number> defaultParameter : getDefaultParameters().entrySet())
        {
            // Each key must be the exact name of a Parameter constant; any other key makes valueOf
            // throw IllegalArgumentException, which stops initialization before the drive is
            // re-enabled.
            final Parameter parameter = Parameter.valueOf(defaultParameter.getKey());
            final double defaultValue = defaultParameter.getValue().doubleValue();

            setParameter(parameter, defaultValue);
        }

        LOG.debug("Default values were set.");

        resetFaultsShutdownAndEnableOperation();
    }
}
