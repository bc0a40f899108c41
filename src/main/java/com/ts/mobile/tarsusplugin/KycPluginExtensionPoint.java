package com.ts.mobile.tarsusplugin;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * KYC plugin extension point interface.
 */
public interface KycPluginExtensionPoint extends ExtensionPointInterface {
    /**
     * canHandleProvider returns a boxed Boolean, and unboxing a null result throws
     * NullPointerException. Both createSession arguments are annotated non-null.
     */
    String __tarsusInterfaceName = "KycPluginExtensionPoint";

    /*
     * Determines if the plugin can handle the (KYC) provider type.
     * @param name The provider name.
     * @return True if the plugin can handle the provider type. False, otherwise.
     * */
    Boolean canHandleProvider(@NonNull String name);

    /*
     * Creates a session for the kyc provider.
     * @param name The kyc provider name.
     * @param settings The settings of the kyc provider.
     * @return The kyc session.
     * */
    KycSession createSession(@NonNull String name, @NonNull JSONObject settings);
}
