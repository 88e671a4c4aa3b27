package com.quatelor.grippertoolbox.gripper.schunk;

import com.quatelor.common.exceptions.NotSupportedException;
import com.quatelor.grippertoolbox.api.config.IGripperConfiguration;
import com.quatelor.grippertoolbox.api.gripper.schunk.ParameterizableMode;

/**
 * Static helper that checks a mode against the gripper configuration before the mode is stored or
 * run.
 */
final class ModeVerification
{
    private ModeVerification()
    {
        super();
    }

    /**
     * @return the mode instance, <code>null</code> is not permitted
     * @throws NotSupportedException
     *             if any outputs are missing
     */
    static <T extends ParameterizableMode> T verifyMode(IGripperConfiguration configuration, T mode)
    {
        // ensures that all operation mode parameters can be set
        for (String ioLabel : mode.getIoParameters().keySet())
        {
            if (!configuration.getOutputNames().containsKey(ioLabel))
            {
                String message = String.format(
                        "Setting values for outputs of %s is not supported, unless they are physically existent and configured correctly. A '%s' output is missing.",
                        mode,
                        ioLabel);
                // Fails before any output is written, so an unsupported mode never partly changes
                // the outputs.
                throw new NotSupportedException(message);
            }
        }
        return mode;
    }
}
