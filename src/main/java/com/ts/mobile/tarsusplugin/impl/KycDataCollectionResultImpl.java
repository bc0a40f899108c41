package com.ts.mobile.tarsusplugin.impl;

import androidx.annotation.NonNull;

import com.ts.mobile.tarsusplugin.KycDataCollectionResult;

import org.json.JSONObject;

public class KycDataCollectionResultImpl extends KycDataCollectionResult {
    public KycDataCollectionResultImpl(JSONObject payload) {
        setPayload(payload);
    }

    public static KycDataCollectionResult createImpl(@NonNull JSONObject payload) {
        return new KycDataCollectionResultImpl(payload);
    }
}
