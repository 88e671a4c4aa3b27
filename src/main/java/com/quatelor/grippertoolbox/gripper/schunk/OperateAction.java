/*
 * Runs a grip or release in an operate mode: it writes every parameter that SchunkAction.execute
 * merged, then produces a rising edge on the direction output, GRIP or RELEASE.
 */
package com.quatelor.grippertoolbox.gripper.schunk;

import com.quatelor.grippertoolbox.api.config.IGripperConfiguration;
import com.quatelor.grippertoolbox.api.gripper.Direction;
import com.quatelor.grippertoolbox.api.gripper.schunk.OperateMode;
import com.quatelor.grippertoolbox.api.io.IIoConfiguration;

import java.util.Map;

final class OperateAction extends SchunkAction
{
    private final OperateMode<?> _mode;

    OperateAction(final IGripperConfiguration gripperConfig, final IIoConfiguration ioConfig, final OperateMode<?> mode, final Direction direction)
    {
        super(gripperConfig, ioConfig, mode, direction);
        _mode = mode;
    }

    @Override
    void executeInternal()
    {

        for (final Map.Entry<String, Number> ioParameter : getIoParameters().entrySet())
        {
            setOutput(ioParameter.getKey(), ioParameter.getValue());
        }

        // Both direction outputs are driven low and held there for 80 ms, so raising the set
        // output afterwards is a fresh low-to-high change.
        setOutput(_resetIoLabel, false);
        setOutput(_setIoLabel, false);
        sleep(80);
        setOutput(_setIoLabel, true);
        // LiveMode2 gets a second low-high pulse on the same output, again with 80 ms gaps.
        if (_mode instanceof LiveMode2)
        {
            sleep(80);
            setOutput(_setIoLabel, false);
            sleep(80);
            setOutput(_setIoLabel, true);
        }
    }
}
