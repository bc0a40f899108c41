package com.ts.mobile.sdk;

import org.json.JSONObject;

/**
 * Represents a response from an audio challenge in a multi-input step.
 * 
 */
public abstract class AudioInputResponse extends InputResponseType {
    /**
     * Static, so shared by all subclasses.
     */
    public static String __tarsusInterfaceName = "AudioInputResponse";

    /**
     * Null until setAcquisitionResponse is called. The setter stores the given reference.
     */
    private JSONObject mAcquisitionResponse;

    /**
     * Getter for the acquisition response as a JSON of the challenge.
     *
     * @return JSON encoded acquisition response
     */
    public JSONObject getAcquisitionResponse() {
        return mAcquisitionResponse;
    }

    /**
     * Setter for the acquisition response as a JSON of the challenge.
     * 
     * @param acquisitionResponse JSON encoded acquisition response
     */
    public void setAcquisitionResponse(JSONObject acquisitionResponse) {
        this.mAcquisitionResponse = acquisitionResponse;
    }
}
