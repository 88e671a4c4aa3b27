/*
 * Keeps the host's signals in a map keyed by each signal's name, in the order given. Each
 * kind-specific lookup checks the stored signal's class. Each throwing getter wraps its
 * null-returning try method, so an unknown name and a signal of the wrong kind fail the same way.
 */
package com.quatelor.grippertoolbox.core;

import com.quatelor.grippertoolbox.api.io.IIoRegistry;
import com.quatelor.roboticsAPI.ioModel.AbstractIO;
import com.quatelor.roboticsAPI.ioModel.Input;
import com.quatelor.roboticsAPI.ioModel.Output;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The host's signals by name. The get methods throw for an unknown name or a signal of the wrong
 * kind; the try methods return <code>null</code> then.
 */
public class IoRegistry implements IIoRegistry {

	private final Map<String, AbstractIO> _signals = new LinkedHashMap<>();

	/**
	 * @param signals
	 *            the host's signals
	 */
	public IoRegistry(Collection<? extends AbstractIO> signals) {
		// If two signals share a name, the later one replaces the earlier, and the entry keeps the
		// first one's place in the map's order.
		for (AbstractIO signal : signals) {
			_signals.put(signal.getName(), signal);
		}
	}

	@Override
	public Input getInput(String name) {
		return found(tryGetInput(name), "input", name);
	}

	@Override
	public Input tryGetInput(String name) {
		return tryGet(Input.class, name);
	}

	@Override
	public Output getOutput(String name) {
		return found(tryGetOutput(name), "output", name);
	}

	@Override
	public Output tryGetOutput(String name) {
		return tryGet(Output.class, name);
	}

	@Override
	public AbstractIO getIo(String name) {
		return found(tryGetIo(name), "IO", name);
	}

	@Override
	public AbstractIO tryGetIo(String name) {
		// No kind check here, so any signal with the name is returned.
		return _signals.get(name);
	}

	private <T extends AbstractIO> T tryGet(Class<T> kind, String name) {
		AbstractIO signal = _signals.get(name);
		// isInstance is false for null, so an unknown name and a signal of another kind both give
		// null; an Input named "In" asked for as an Output gives null.
		return kind.isInstance(signal) ? kind.cast(signal) : null;
	}

	private static <T extends AbstractIO> T found(T signal, String kind, String name) {
		if (signal == null) {
			// For example "There is no output named 'In'.".
			throw new IllegalArgumentException(String.format("There is no %s named '%s'.", kind, name));
		}
		return signal;
	}
}
