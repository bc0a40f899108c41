package com.ts.mobile.sdk;

import androidx.annotation.NonNull;

/**
 * Fingerprint prompt GUI launcher
 * All methods should be called from main thread
 */
public interface FingerprintPromptController {

    /**
     * Both parameters are required; see the interface note on calling from the main thread.
     */
    void setTitle(@NonNull String promptTitle);
    void setPrompt(@NonNull String promptText, @NonNull Boolean showCancelButton);
    /**
     * Returns a boxed Boolean, so an implementation can return null. Unboxing it in a condition
     * then throws NullPointerException.
     */
    Boolean shouldReportOsLockAsSpecificError();

    /**
     * Shows fingerprint prompt
     */
    void show();

    /**
     * @param listener Listener to notify when cancel prompt button clicked with listener's type
     */
    void setListener(@NonNull FingerprintPromptControllerListener listener);

    /**
     * Hide fingerprint prompt
     */
    void hide();


    static public String __tarsusInterfaceName = "FingerprintPromptController";
}
