/*
 * Carries the JSON payload returned from an identity-provider invocation; create hands
 * construction to an impl class, and subclasses set the payload through the protected setter.
 */
package com.ts.mobile.tarsusplugin;

import androidx.annotation.NonNull;

import com.ts.mobile.tarsusplugin.impl.IdpInvocationResultImpl;

import org.json.JSONObject;

/**
 * The idp invocation result.
 */
public abstract class IdpInvocationResult {
    public static String __tarsusInterfaceName = "IdpInvocationResult";

    public JSONObject getResultPayload() {
        // Stays null until setResultPayload is called.
        return mResultPayload;
    }

    public static IdpInvocationResult create(
        @NonNull JSONObject payload) {
        return IdpInvocationResultImpl.createImpl(payload);
    }

    protected void setResultPayload(JSONObject v) {
        mResultPayload = v;
    }

    private JSONObject mResultPayload;
}
