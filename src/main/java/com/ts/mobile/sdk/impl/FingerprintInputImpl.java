/*
 * Builds a fingerprint prompt, either with prompt text alone or with a fallback button title and a
 * linked control request type.
 */
package com.ts.mobile.sdk.impl;

import com.ts.mobile.sdk.ControlRequestType;
import com.ts.mobile.sdk.FingerprintInput;

public class FingerprintInputImpl extends FingerprintInput {
    /**
     * With one argument, both fallback fields stay unset.
     */
    public FingerprintInputImpl(String prompt) {
        setPrompt(prompt);
    }

    /**
     * Sets the prompt, the fallback button title and the control request type paired with that
     * button.
     */
    public FingerprintInputImpl(
        String prompt,
        String fallbackButtonTitle,
        ControlRequestType fallbackControlRequestType
    ) {
        setPrompt(prompt);
        setFallbackButtonTitle(fallbackButtonTitle);
        setFallbackControlRequestType(fallbackControlRequestType);
    }

    public static FingerprintInput createImpl(String prompt) {
        return new FingerprintInputImpl(prompt);
    }

    public static FingerprintInput createFallbackEnabledPromptImpl(
        String prompt,
        String fallbackButtonTitle,
        ControlRequestType fallbackControlRequestType
    ) {
        return new FingerprintInputImpl(prompt, fallbackButtonTitle, fallbackControlRequestType);
    }
}
