package com.quatelor.grippertoolbox.gripper.zimmer;

import com.quatelor.grippertoolbox.api.gripper.Direction;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Contains all parameters of a motion profile. A motion profile configuration
 * contains all neccessary informations to perform a gripping or a releasing
 * movement.
 * 
 * <p>
 * There are three main motions of the jaws a grip or a release motion can be
 * executed with.
 * 
 * <ul>
 * <li>Absolute positioning: The jaw moves to an absolute position on the
 * mechanical construction of the zimmer gripper</li>
 * <li>Relative positioning: The jaw moves a relative distance</li>
 * <li>Force off a given value: The jaw moves with the given value on the robot</li>
 * </ul>
 * 
 * This abstract class holds all parameters that are independent of the real
 * gripper. There is no need to override this class.
 * 
 */
public abstract class ParameterizableMode
{
    private static final Logger LOG = LoggerFactory.getLogger(ParameterizableMode.class);
    /**
     * A LinkedHashMap keeps parameters in insertion order. Setting the same parameter again
     * replaces its value and keeps its original position.
     */
    private final Map<Parameter, Double> _zimmerParameter = new LinkedHashMap<Parameter, Double>();
    private MotionProfiles _motionProfile = MotionProfiles.IDLE;

    /**
     * Sets a Zimmer parameter to the specified value for the motion this object
     * represents.
     * 
     * @param parameter
     *            the parameter id
     * @param value
     *            the parameter value
     */
    protected final void setZimmerParameter(final Parameter parameter, final double value)
    {
        // Values are validated when set, so a mode never holds an out-of-range value.
        parameter.limitCheck(value);
        LOG.trace("Set {} to {}.", parameter, value);
        _zimmerParameter.put(parameter, Double.valueOf(value));
    }

    /**
     * Exposes the stored parameters for the Zimmer Gripper.
     * 
     * @return all parameters with the set parameter values.
     */
    final Map<Parameter, Double> getZimmerParameters()
    {
        // Read-only view, but it reflects later setter calls on this mode.
        return Collections.unmodifiableMap(_zimmerParameter);
    }

    /**
     * Sets the motion profile of the gripper.
     * 
     * @param motionProfile
     *            the profile
     */
    protected final void setMotionProfile(final MotionProfiles motionProfile)
    {
        // IDLE until init runs, so a mode that was never initialized reports IDLE.
        LOG.trace("Set zimmer motion profile to {}.", motionProfile);
        this._motionProfile = motionProfile;
    }

    /**
     * Exposes the type of motion of this mode.
     * 
     * @return the motion profile
     */
    protected final MotionProfiles getMotionProfile()
    {
        return _motionProfile;
    }

    /**
     * Initializes the mode with the correct mode parameters according.
     * 
     * @param direction
     *            direction of the instantiated mode.
     */
    abstract void init(Direction direction);

    /**
     * Shows the profile and parameters in logs and in the direction error messages.
     */
    @Override
    public String toString()
    {
        return String.format("%s[profile=%s, parameter=%s]", super.toString(), _motionProfile,
                _zimmerParameter);
    }
}
