/*
 * Gives access by text label to I/O signals, the bounds of their value range and their current
 * values.
 */
package com.quatelor.grippertoolbox.api.io;

import com.quatelor.roboticsAPI.ioModel.AbstractIO;
import com.quatelor.roboticsAPI.ioModel.Output;

public interface IIoConfiguration {
    public Double getIoRangeMin(String label);

    public Double getIoRangeMax(String label);

    public Output getOutput(String label);

    public AbstractIO getIo(String label);

    public AbstractIO tryGetIo(String label);

    public Number getIoValue(String label);
}
