package com.ts.mobile.sdk;

public interface FingerprintPromptControllerListener {


    /**
     * Dispatched when prompt cancel button pressed
     */
    void onCancel();

    /**
     * Interface field, so implicitly public static final.
     */
    static public String __tarsusInterfaceName = "FingerprintPromptControllerListener";
}
