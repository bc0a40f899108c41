package com.ts.mobile.sdk;

import org.json.JSONObject;

/**
 * Represents a response to a camera step description.
 */
public abstract class CameraInputResponse extends InputResponseType {

    public static String __tarsusInterfaceName = "CameraInputResponse";

    /**
     * Gets the input response containing media collections as data and meta JSON (media files).
     */
    private JSONObject mAcquisitionResponse;

    /**
     * Returns the stored object itself, not a copy. Changes a caller makes to it are visible
     * through this response.
     */
    public JSONObject getAcquisitionResponse() {
        return mAcquisitionResponse;
    }

    public void setAcquisitionResponse(JSONObject acquisitionResponse) {
        mAcquisitionResponse = acquisitionResponse;
    }


}
