package com.ts.mobile.sdk;

import androidx.annotation.Nullable;

import com.ts.mobile.sdk.impl.FingerprintInputImpl;

public abstract class FingerprintInput extends InputResponseType {

    public static String __tarsusInterfaceName = "FingerprintInput";

    /**
     * The explicit null initializers match the default for object fields. The prompt and button
     * titles stay null until set.
     */
    private String mPrompt  = null;

    /**
     * Gets the prompt message val to use in the prompt UI.
     */
    public String getPrompt() {
        return mPrompt;
    }

    public void setPrompt(String prompt) {
        mPrompt = prompt;
    }

    private String mCancelButtonTitle = null;

    /**
     * Gets the cancel button title to use in the prompt UI.
     */
    public String getCancelButtonTitle() {
        return mCancelButtonTitle;
    }

    public void setCancelButtonTitle(String cancelButtonTitle) {
        mCancelButtonTitle = cancelButtonTitle;
    }

    private String mFallbackButtonTitle = null;

    /**
     * Gets the fallback button title to use in the prompt UI.
     *
     */
    public String getFallbackButtonTitle() {
        return mFallbackButtonTitle;
    }

    public void setFallbackButtonTitle(String fallbackButtonTitle) {
        mFallbackButtonTitle = fallbackButtonTitle;
    }

    /**
     * Has no initializer, so it stays null until set. Of the two factories, only
     * createFallbackEnabledPrompt takes a fallback request type.
     */
    private ControlRequestType mFallbackControlRequestType;

    /**
     * Gets fallback control request type.
     */
    public ControlRequestType getFallbackControlRequestType() {
        return mFallbackControlRequestType;
    }

    public void setFallbackControlRequestType(ControlRequestType fallbackControlRequestType) {
        mFallbackControlRequestType = fallbackControlRequestType;
    }

    /**
     * Passes only the prompt, which may be null.
     */
    public static FingerprintInput create(@Nullable String prompt) {
        return FingerprintInputImpl.createImpl(prompt);
    }

    /**
     * Starts the fallback enabled fingerprint prompt.
     *
     * @param prompt                 Prompt to show
     * @param fallbackButtonTitle    Fallback button title
     * @param fallbackControlRequest Fallback control request
     */
    public static FingerprintInput createFallbackEnabledPrompt(@Nullable String prompt, @Nullable String fallbackButtonTitle, @Nullable ControlRequestType fallbackControlRequest) {
        // All three arguments may be null.
        return FingerprintInputImpl.createFallbackEnabledPromptImpl(prompt, fallbackButtonTitle, fallbackControlRequest);
    }
}
