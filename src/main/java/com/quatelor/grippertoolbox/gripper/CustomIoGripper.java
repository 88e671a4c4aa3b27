package com.quatelor.grippertoolbox.gripper;

import com.quatelor.grippertoolbox.api.gripper.AbstractGripper;
import com.quatelor.grippertoolbox.api.userkey.GripperUserKey;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The CustomIoGripper can be used by IO-based tools or gripper that are not
 * configured in the hardware config file.
 * <p>
 * Furthermore you have to configure this tool in this tool's user information
 * and via this tool's inputs and outputs configurations.
 * <p>
 * Because the generic IO tool driver doesn't impose any rules how to operate a
 * custom tool, the semantics of the inputs and outputs is not fixed and can
 * individually be chosen by the user (respectively determined by the
 * configuration).
 * <p>
 * However, in case of the generic grip and release methods in the CustomIoGripper class, it is
 * mandatory to set the values of <b>one or more</b> outputs called 'GRIP' and <b>one or more</b> outputs called 'RELEASE' 
 * (or both at the same time due to some logical output value inversion).
 * 
 * <p>
 * If one of the mentioned aliases is not found, an SVC will be thrown that indicates, that the operation is not 
 * supported by the tool.
 */
public class CustomIoGripper extends AbstractGripper
{
    private static final Logger LOG = LoggerFactory.getLogger(CustomIoGripper.class);

    /**
     * The name is passed on unchanged to the base gripper.
     */
    public CustomIoGripper(String name)
    {
        super(name);
    }

    /**
     * Releasing clears 'GRIP' and sets 'RELEASE'; if either alias is not configured the operation
     * is reported as unsupported.
     */
    @GripperUserKey(index = 1)
    public void releaseAsync()
    {
        LOG.debug("Method call of releaseAsync().");
        // Runs asynchronously, so the call returns before the outputs are actually switched.
        getActionExecutor().executeAsync(new BooleanIoAction("GRIP", "RELEASE"));
    }

    /**
     * Gripping is the mirror image of releasing: 'RELEASE' is cleared and 'GRIP' is set.
     */
    @GripperUserKey(index = 0)
    public void gripAsync()
    {
        LOG.debug("Method call of gripAsync().");
        getActionExecutor().executeAsync(new BooleanIoAction("RELEASE", "GRIP"));
    }

}
