/*
 * Carries one non-null flag that tells whether JSON data processing should continue, set at
 * construction.
 */
package com.ts.mobile.sdk.impl;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.JsonDataProcessingResult;

public class JsonDataProcessingResultImpl extends JsonDataProcessingResult {
    public JsonDataProcessingResultImpl(@NonNull Boolean continueProcessing) {
        setContinueProcessing(continueProcessing);
    }

    public static JsonDataProcessingResult createImpl(Boolean continueProcessing) {
        return new JsonDataProcessingResultImpl(continueProcessing);
    }
}
