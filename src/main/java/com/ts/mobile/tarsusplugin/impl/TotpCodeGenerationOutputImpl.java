package com.ts.mobile.tarsusplugin.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.tarsusplugin.TotpCodeGenerationOutput;

import org.json.JSONObject;

public class TotpCodeGenerationOutputImpl extends TotpCodeGenerationOutput {
    public TotpCodeGenerationOutputImpl(String code,
                                        String message,
                                        Integer timeStepSeconds,
                                        Integer expiresInSeconds,
                                        Integer secondsTillNextInvocation,
                                        Boolean shouldUpdateSpecificProperties,
                                        JSONObject generatorSpecificDataToStore) {
        setCode(code);
        setMessage(message);
        setTimeStepSeconds(timeStepSeconds);
        setExpiresInSeconds(expiresInSeconds);
        setSecondsTillNextInvocation(secondsTillNextInvocation);
        setShouldUpdateSpecificProperties(shouldUpdateSpecificProperties);
        setGeneratorSpecificDataToStore(generatorSpecificDataToStore);
    }

    public static TotpCodeGenerationOutput createImpl(@NonNull String code,
                                                      @Nullable String message,
                                                      @NonNull Integer timeStepSeconds,
                                                      @NonNull Integer expiresInSeconds,
                                                      @NonNull Integer secondsTillNextInvocation,
                                                      @NonNull Boolean shouldUpdateSpecificProperties,
                                                      @Nullable JSONObject generatorSpecificDataToStore) {
        return new TotpCodeGenerationOutputImpl(code, message, timeStepSeconds, expiresInSeconds,
                secondsTillNextInvocation, shouldUpdateSpecificProperties, generatorSpecificDataToStore);
    }
}
