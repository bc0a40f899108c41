package com.ts.mobile.sdk;

import androidx.annotation.Nullable;

import com.ts.mobile.sdk.impl.DeviceBiometricsInputImpl;

public abstract class DeviceBiometricsInput extends InputResponseType {

    public static String __tarsusInterfaceName = "DeviceBiometricsInput";

    private String mPrompt;

    /**
     * Prompt message that is presented to user.
     * @return prompt
     */
    public String getPrompt() {
        return mPrompt;
    }

    public void setPrompt(String prompt) {
        mPrompt = prompt;
    }

    /**
     * Title, subtitle and cancel button title are plain fields with public setters, so they can
     * still change after either factory returns.
     */
    private String mTitle;
    public String getTitle() {
        return mTitle;
    }
    public void setTitle(String title) {
        mTitle = title;
    }

    private String mSubtitle;
    public String getSubtitle() {
        return mSubtitle;
    }
    public void setSubtitle(String subtitle) {
        mSubtitle = subtitle;
    }

    private String mCancelButtonTitle;
    public String getCancelButtonTitle() {
        return mCancelButtonTitle;
    }
    public void setCancelButtonTitle(String cancelButtonTitle) {
        mCancelButtonTitle = cancelButtonTitle;
    }

    /**
     * User interface description for the device authentication prompt
     * @param prompt Prompt to be shown.
     */
    public static DeviceBiometricsInput create(@Nullable String prompt) {
        // Takes only the prompt. Use createFull to pass the title, subtitle and cancel button
        // title as well.
        return DeviceBiometricsInputImpl.createImpl(prompt);
    }
    /**
     * User interface description for the device authentication prompt
     * @param prompt Prompt to be shown.
     * @param title Title to be shown.
     * @param subtitle Subtitle to be shown.
     * @param cancelButtonTitle Title to be shown on cancel button.
     */
    public static DeviceBiometricsInput createFull(@Nullable String prompt, @Nullable String title, @Nullable String subtitle, @Nullable String cancelButtonTitle) {
        // Every argument may be null.
        return DeviceBiometricsInputImpl.createFullImpl(prompt, title, subtitle, cancelButtonTitle);
    }
}
