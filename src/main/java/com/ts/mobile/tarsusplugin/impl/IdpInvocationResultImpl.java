package com.ts.mobile.tarsusplugin.impl;

import androidx.annotation.NonNull;

import com.ts.mobile.tarsusplugin.IdpInvocationResult;

import org.json.JSONObject;

public class IdpInvocationResultImpl extends IdpInvocationResult {
    public IdpInvocationResultImpl(JSONObject payload) {
        setResultPayload(payload);
    }

    public static IdpInvocationResult createImpl(@NonNull JSONObject payload) {
        return new IdpInvocationResultImpl(payload);
    }
}
