package com.quatelor.grippertoolbox.gripper.zimmer;

import com.quatelor.grippertoolbox.api.config.IGripperConfiguration;

/**
 * Defines the zimmer referencing movement of the jaws. This action disables the
 * voltage in the electronic and saves the boundaries of the changed motor
 * current values in the controller.
 * 
 */
final class ReferenceAction extends AbstractZimmerAction
{
    /**
     * Referencing may take up to 15000 ms, far longer than the default IO waits.
     */
    private static final long REFERENCE_TIMEOUT = 15000;

    protected ReferenceAction(final IGripperConfiguration configuration,
            final ZimmerValues valueCache)
    {
        super(configuration, valueCache);
    }

    // no losing digits of conversion! set to highest value
    @Override
    public void execute()
    {
        double outsideEndPosition = 0;
        double insideEndPosition = 0;

        disableVoltage();
        sleep90();
        // Sent without the limit check. 655.35 times 100 is 65535, the largest 16-bit unsigned
        // value, so the end positions cannot restrict the reference run.
        setParameterWithoutLimit(Parameter.ENDPOSITION_OUTSIDE, 655.35);
        setParameterWithoutLimit(Parameter.ENDPOSITION_INSIDE, 655.35);

        // Brings the drive back to OPERATION_ENABLED after the voltage was disabled for the
        // parameter writes.
        resetFaultsShutdownAndEnableOperation();
        setMotionProfile(MotionProfiles.REFERENCE);

        // The profile is set, then the code waits for it to be confirmed before starting the
        // motion.
        sleep90();
        waitForMotionProfile(MotionProfiles.REFERENCE);

        startReferenceMotion();

        sleep90();
        waitForIoValue("IS_REFERENCED", true, REFERENCE_TIMEOUT);

        // A missing configured end position falls back to 0, which is inside the 0 to 42 range.
        Number number = getDefaultParameters().get(Parameter.ENDPOSITION_OUTSIDE.name());
        if (number != null)
        {
            outsideEndPosition = number.doubleValue();
        }

        number = getDefaultParameters().get(Parameter.ENDPOSITION_INSIDE.name());
        if (number != null)
        {
            insideEndPosition = number.doubleValue();
        }

        // Voltage is disabled again so the real end positions can be written. These writes are
        // range-checked.
        disableVoltage();
        setParameter(Parameter.ENDPOSITION_OUTSIDE, outsideEndPosition);
        setParameter(Parameter.ENDPOSITION_INSIDE, insideEndPosition);

        // Leaves the drive operational after referencing.
        resetFaultsShutdownAndEnableOperation();
    }
}
