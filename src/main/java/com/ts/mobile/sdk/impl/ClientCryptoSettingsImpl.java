/*
 * Holds the settings for the local enrollment key: the iteration count supplied by the caller and
 * a fixed key size.
 */
package com.ts.mobile.sdk.impl;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.ClientCryptoSettings;

public class ClientCryptoSettingsImpl extends ClientCryptoSettings {
    public ClientCryptoSettingsImpl(@NonNull Integer localEnrollmentKeyIterationCount) {
        setLocalEnrollmentKeyIterationCount(localEnrollmentKeyIterationCount);
        // The size does not depend on the iteration count; 32 bytes is 256 bits.
        setLocalEnrollmentKeySizeInBytes(32);
    }

    public static ClientCryptoSettings createImpl(Integer localEnrollmentKeyIterationCount) {
        return new ClientCryptoSettingsImpl(localEnrollmentKeyIterationCount);
    }
}
