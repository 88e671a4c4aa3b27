/*
 * Looks up inputs, outputs and generic I/O signals by text label, with a plain lookup and a
 * try-prefixed lookup for each kind.
 */
package com.quatelor.grippertoolbox.api.io;

import com.quatelor.roboticsAPI.ioModel.AbstractIO;
import com.quatelor.roboticsAPI.ioModel.Input;
import com.quatelor.roboticsAPI.ioModel.Output;

public interface IIoRegistry {
    public Input getInput(String label);

    public Input tryGetInput(String label);

    public Output getOutput(String label);

    public Output tryGetOutput(String label);

    public AbstractIO getIo(String label);

    public AbstractIO tryGetIo(String label);
}
