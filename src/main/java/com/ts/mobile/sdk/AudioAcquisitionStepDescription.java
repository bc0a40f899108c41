package com.ts.mobile.sdk;

import java.util.List;

import org.json.JSONObject;

/**
 * Represents a description for a multi-input step which needs an audio challenge.
 * 
 */
public interface AudioAcquisitionStepDescription extends MultiInputStepDescription {
    /**
     * Implicitly public static final. A response is expected for every challenge in the list.
     */
    static String __tarsusInterfaceName = "AudioAcquisitionStepDescription";
    /**
     * Gets the audio acquisition challenges. Make sure you supply responses to all of them.
     *
     * @return a list of audio acquisition challenges
     */
    List<JSONObject> getAcquisitionChallenges();

    /**
     * Gets a human readable passphrase which could be helpful to narrate during audio acquisition.
     * Make sure that you supply the actual response.
     *
     * @return a passphrase
     */
    String getPassphraseText();
}
