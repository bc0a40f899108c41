/*
 * Builds the text shown in a device biometric prompt: title, subtitle, prompt and cancel button
 * title. Each of these may be null, and the full factory stores all four through the inherited
 * setters.
 */
package com.ts.mobile.sdk.impl;

import androidx.annotation.Nullable;

import com.ts.mobile.sdk.DeviceBiometricsInput;

public class DeviceBiometricsInputImpl extends DeviceBiometricsInput {
    @SuppressWarnings("SameParameterValue")
    public static DeviceBiometricsInput createImpl(@Nullable String prompt) {
        // The short form sets only the prompt. The title, subtitle and cancel button title are
        // passed as null.
        return createFullImpl(null, null, prompt, null);
    }

    @SuppressWarnings("SameParameterValue")
    public static DeviceBiometricsInput createFullImpl(
        @Nullable String title,
        @Nullable String subtitle,
        @Nullable String prompt,
        @Nullable String cancelButtonTitle
    ) {
        DeviceBiometricsInput result = new DeviceBiometricsInputImpl();

        result.setTitle(title);
        result.setSubtitle(subtitle);
        result.setPrompt(prompt);
        result.setCancelButtonTitle(cancelButtonTitle);

        return result;
    }
}
