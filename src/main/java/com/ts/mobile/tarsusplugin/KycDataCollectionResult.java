package com.ts.mobile.tarsusplugin;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.InputResponseType;
import com.ts.mobile.tarsusplugin.impl.KycDataCollectionResultImpl;

import org.json.JSONObject;

/**
 * The KYC data collection result payload.
 * Represents the result of the KYC data collection for the form.
 */
public abstract class KycDataCollectionResult extends InputResponseType {
    public static String __tarsusInterfaceName = "KycDataCollectionResult";

    /**
     * This returns null until a subclass sets the payload.
     */
    public JSONObject getPayload() {
        return mPayload;
    }
    /**
     * Extending InputResponseType lets this be the final value inside collectKycData's
     * InputOrControlResponse.
     */
    public static KycDataCollectionResult create(@NonNull JSONObject payload) {
        return KycDataCollectionResultImpl.createImpl(payload);
    }

    protected void setPayload(JSONObject v) {
        mPayload = v;
    }

    private JSONObject mPayload;
}
