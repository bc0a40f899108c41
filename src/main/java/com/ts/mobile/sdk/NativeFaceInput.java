package com.ts.mobile.sdk;

import androidx.annotation.Nullable;

import com.ts.mobile.sdk.impl.NativeFaceInputImpl;

/**
 * User interface description for the device's native face authentication prompt.
 */
public abstract class NativeFaceInput extends InputResponseType {

    public static String __tarsusInterfaceName = "NativeFaceInput";

    private String mPrompt;

    /**
     * Gets the prompt message to use in the prompt UI.
     */
    public String getPrompt() {
        return mPrompt;
    }

    public void setPrompt(String prompt) {
        mPrompt = prompt;
    }

    private String mCancelButtonTitle;

    /**
     * Gets the cancel button title to use in the prompt UI.
     */
    public String getCancelButtonTitle() {
        return mCancelButtonTitle;
    }

    public void setCancelButtonTitle(String cancelButtonTitle) {
        mCancelButtonTitle = cancelButtonTitle;
    }

    private String mFallbackButtonTitle;

    /**
     * Gets the fallback button title to use in the prompt UI.
     */
    public String getFallbackButtonTitle() {
        return mFallbackButtonTitle;
    }

    public void setFallbackButtonTitle(String fallbackButtonTitle) {
        mFallbackButtonTitle = fallbackButtonTitle;
    }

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

    public static NativeFaceInput create(@Nullable String prompt) {
        return NativeFaceInputImpl.createImpl(prompt);
    }

    /**
     * Starts the fallback enabled native face prompt.
     *
     * @param prompt                 Prompt to show
     * @param fallbackButtonTitle    Fallback button title
     * @param fallbackControlRequest Fallback control request
     */
    public static NativeFaceInput createFallbackEnabledPrompt(@Nullable String prompt, @Nullable String fallbackButtonTitle, @Nullable ControlRequestType fallbackControlRequest) {
        return NativeFaceInputImpl.createFallbackEnabledPromptImpl(prompt, fallbackButtonTitle, fallbackControlRequest);
    }
}
