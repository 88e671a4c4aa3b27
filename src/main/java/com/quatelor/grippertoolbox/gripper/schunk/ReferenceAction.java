/*
 * Moves the gripper in the reference mode's direction and waits until IS_REFERENCED reads true.
 * The constructor rejects a configuration missing either reference label, so
 * SchunkGripper.reference fails when it builds the action, before anything is handed to the
 * executor. Execution writes the merged parameters, raises ACTIVATE_REFERENCE_MODE together with
 * the direction output and waits. ACTIVATE_REFERENCE_MODE is dropped again on every exit path.
 */
package com.quatelor.grippertoolbox.gripper.schunk;

import com.quatelor.common.exceptions.NotSupportedException;
import com.quatelor.grippertoolbox.api.config.IGripperConfiguration;
import com.quatelor.grippertoolbox.api.gripper.schunk.ReferenceMode;
import com.quatelor.grippertoolbox.api.io.IIoConfiguration;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class ReferenceAction extends SchunkAction
{
    private static final Logger LOG = LoggerFactory.getLogger(ReferenceAction.class);

    ReferenceAction(final IGripperConfiguration gripperConfig, final IIoConfiguration ioConfig, final ReferenceMode mode)
    {
        super(gripperConfig, ioConfig, mode, mode.getDirection());

        // A label counts as configured if it appears as either an input or an output. The check
        // fails if either label is absent from both lists.
        if ((gripperConfig.getInputNames("IS_REFERENCED").isEmpty()
                && gripperConfig.getOutputNames("IS_REFERENCED").isEmpty())
                || (gripperConfig.getInputNames("ACTIVATE_REFERENCE_MODE").isEmpty()
                        && gripperConfig.getOutputNames("ACTIVATE_REFERENCE_MODE").isEmpty()))
        {
            String message = String.format("To reference this gripper both an '%s' input and an '%s' output must be configured.",
                    "IS_REFERENCED", "ACTIVATE_REFERENCE_MODE");
            throw new NotSupportedException(message);
        }
    }

    @Override
    void executeInternal()
    {
        for (final Map.Entry<String, Number> ioParameter : getIoParameters().entrySet())
        {
            setOutput(ioParameter.getKey(), ioParameter.getValue());
        }

        setOutput(_resetIoLabel, false);
        setOutput(_setIoLabel, false);
        setOutput("ACTIVATE_REFERENCE_MODE", true);

        sleep(80);
        setOutput(_setIoLabel, true);
        sleep(80);

        // The finally block clears reference mode even when waitForIoValue throws.
        try
        {
            waitForIoValue("IS_REFERENCED", true);
            LOG.trace("Referencing finished successfully.");
        }
        finally
        {
            setOutput("ACTIVATE_REFERENCE_MODE", false);
        }
    }
}
