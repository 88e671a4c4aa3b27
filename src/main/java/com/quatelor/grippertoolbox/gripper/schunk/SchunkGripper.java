/*
 * Base for SCHUNK MEG grippers: grip and release pass an OperateAction to executeAsync, while
 * reference passes a ReferenceAction to execute. Subclasses choose the operate modes they accept
 * through assertMode. The default modes start as PositionMode instances, and replacements are
 * checked by assertMode and then against the configured outputs. getCurrentJawPosition reads the
 * CURRENT_POSITION input and returns it through its configured converter.
 */
package com.quatelor.grippertoolbox.gripper.schunk;

import com.quatelor.common.exceptions.NotSupportedException;
import com.quatelor.grippertoolbox.api.config.IConverter;
import com.quatelor.grippertoolbox.api.gripper.AbstractGripper;
import com.quatelor.grippertoolbox.api.gripper.Direction;
import com.quatelor.grippertoolbox.api.gripper.schunk.ISchunkMegGripper;
import com.quatelor.grippertoolbox.api.gripper.schunk.OperateMode;
import com.quatelor.grippertoolbox.api.gripper.schunk.ReferenceMode;
import com.quatelor.grippertoolbox.api.userkey.GripperUserKey;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class SchunkGripper extends AbstractGripper implements ISchunkMegGripper
{
    private static final Logger LOG = LoggerFactory.getLogger(SchunkGripper.class);

    /**
     * These initializers call the abstract assertMode before the subclass constructor body runs.
     * The subclasses shown accept PositionMode without touching any state of their own.
     */
    private OperateMode<?> _defaultReleaseMode = assertMode(new PositionMode());
    private OperateMode<?> _defaultGripMode = assertMode(new PositionMode());

    SchunkGripper(final String name)
    {
        super(name);
    }

    @Override
    public void setDefaultReleaseMode(final OperateMode<?> modeConfig)
    {
        // assertMode runs first, so a mode this model can't handle is rejected before outputs are
        // checked. On either failure the previous default stays in place.
        _defaultReleaseMode = ModeVerification.verifyMode(getConfiguration(), assertMode(modeConfig));
    }

    @Override
    public void setDefaultGripMode(final OperateMode<?> modeConfig)
    {
        _defaultGripMode = ModeVerification.verifyMode(getConfiguration(), assertMode(modeConfig));
    }

    @Override
    @GripperUserKey(index = 0)
    public void gripAsync()
    {
        gripAsync(_defaultGripMode);
    }

    @Override
    @GripperUserKey(index = 1)
    public void releaseAsync()
    {
        releaseAsync(_defaultReleaseMode);
    }

    @Override
    public void gripAsync(final OperateMode<?> modeConfig)
    {
        // assertMode is evaluated as a log argument whatever the log level, so an unsupported mode
        // throws before any action is created; the OperateAction constructor then checks the
        // outputs.
        LOG.debug("Method call of gripAsync({}).", assertMode(modeConfig));
        final SchunkAction action = new OperateAction(getConfiguration(), getIoConfiguration(), modeConfig, Direction.GRIPPING);
        getActionExecutor().executeAsync(action);
    }

    @Override
    public void releaseAsync(final OperateMode<?> modeConfig)
    {
        LOG.debug("Method call of releaseAsync({}).", assertMode(modeConfig));
        final SchunkAction action = new OperateAction(getConfiguration(), getIoConfiguration(), modeConfig, Direction.RELEASING);
        getActionExecutor().executeAsync(action);
    }

    @Override
    @GripperUserKey(index = 2)
    public void reference()
    {
        reference(new ReferenceMode(Direction.RELEASING));
    }

    @Override
    public void reference(final ReferenceMode mode)
    {
        final ReferenceAction action = new ReferenceAction(getConfiguration(), getIoConfiguration(), mode);
        getActionExecutor().execute(action);
    }

    abstract OperateMode<?> assertMode(OperateMode<?> mode);

    public double getCurrentJawPosition()
    {
        double positionVolt;
        try
        {
            // An IllegalArgumentException from reading the input is rethrown as
            // NotSupportedException carrying its message.
            positionVolt = getIoConfiguration().getIoValue("CURRENT_POSITION").doubleValue();
        }
        catch (IllegalArgumentException e)
        {
            LOG.debug("Couldn't read the value of the position input.", e);
            throw new NotSupportedException("Couldn't read the value of the position input.\n" + e.getMessage());
        }

        // Without a CURRENT_POSITION converter the method throws rather than return the
        // unconverted reading.
        final IConverter converter = getConfiguration().getConverters().get("CURRENT_POSITION");
        if (converter == null)
            throw new NotSupportedException("No converter was configured to calculate the current jaw position in millimeters.");

        return converter.convert(positionVolt);
    }
}
