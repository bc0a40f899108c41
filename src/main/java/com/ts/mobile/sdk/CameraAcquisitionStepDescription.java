package com.ts.mobile.sdk;

import java.util.List;

import org.json.JSONObject;

/**
 * Represents a description of a single camera media acquisition step.
 */
public interface CameraAcquisitionStepDescription extends MultiInputStepDescription{

    /**
     * Gets the collection of acquisition challenges.
     * @return collection of acquisition challenges
     */
      List<JSONObject> getAcquisitionChallenges();

    /**
     * Interface field, so it is implicitly public static final even without the modifiers.
     */
    static String __tarsusInterfaceName = "CameraAcquisitionStepDescription";

}
