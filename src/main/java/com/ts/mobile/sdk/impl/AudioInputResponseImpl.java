/*
 * Wraps the JSON result of an audio acquisition as an audio input response, stored once through
 * the inherited setter.
 */
package com.ts.mobile.sdk.impl;

import com.ts.mobile.sdk.AudioInputResponse;

import org.json.JSONObject;

public class AudioInputResponseImpl extends AudioInputResponse {
    public AudioInputResponseImpl(JSONObject acquisitionResponse) {
        setAcquisitionResponse(acquisitionResponse);
    }
}
