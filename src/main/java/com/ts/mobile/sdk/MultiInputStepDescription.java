package com.ts.mobile.sdk;

/**
 * Describes a step of a multi input authentication session.
 */
public interface MultiInputStepDescription {
    public static String __tarsusInterfaceName = "MultiInputStepDescription";

    /**
     * @return Tag identifying the step.
     */
    String getStepTag();
}
