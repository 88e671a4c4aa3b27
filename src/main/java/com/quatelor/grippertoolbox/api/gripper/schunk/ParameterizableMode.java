/*
 * Holds labelled numeric parameters for a gripper mode. Subclasses write them through the
 * protected setter, and callers read them through a read-only view in the order the labels were
 * first set.
 */
package com.quatelor.grippertoolbox.api.gripper.schunk;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ParameterizableMode {
    private final static Logger LOG = LoggerFactory.getLogger(ParameterizableMode.class);
    /**
     * Setting a label again replaces its value but keeps its first position, because LinkedHashMap
     * keeps insertion order.
     */
    final private Map<String, Double> _ioParameter = new LinkedHashMap<String, Double>();

    protected final void setIoParameter(String label, double value) {
        LOG.trace("Set {} to {}.", label, value);
        _ioParameter.put(label, value);
    }

    public final Map<String, Double> getIoParameters() {
        return Collections.unmodifiableMap(_ioParameter);
    }

    @Override
    public String toString() {
        return String.format("%s[ioParameter=%s]", super.toString(),
                Arrays.toString(_ioParameter.entrySet().toArray()));
    }
}
