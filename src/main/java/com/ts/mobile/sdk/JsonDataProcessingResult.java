package com.ts.mobile.sdk;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.impl.JsonDataProcessingResultImpl;

/**
 * Result of processing JSON data sent by the server to the application.
 */
public abstract class JsonDataProcessingResult {
    public static String __tarsusInterfaceName = "JsonDataProcessingResult";

    private Boolean mContinueProcessing;

    /**
     * @return Whether the journey should continue.
     */
    public Boolean getContinueProcessing() {
        return mContinueProcessing;
    }

    public void setContinueProcessing(Boolean continueProcessing) {
        mContinueProcessing = continueProcessing;
    }

    /**
     * Create a JSON data processing result
     * @param continueProcessing whether the journey should continue
     * @return new processing result
     */
    public static JsonDataProcessingResult create(@NonNull Boolean continueProcessing) {
        return JsonDataProcessingResultImpl.createImpl(continueProcessing);
    }
}
