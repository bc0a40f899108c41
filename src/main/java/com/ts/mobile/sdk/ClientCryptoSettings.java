package com.ts.mobile.sdk;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.impl.ClientCryptoSettingsImpl;

public abstract class ClientCryptoSettings {

    public static String __tarsusInterfaceName = "ClientCryptoSettings";

    /**
     * Boxed Integer, so null means the size was never set. Unboxing it where an int is expected
     * throws NullPointerException.
     */
    private Integer mLocalEnrollmentKeySizeInBytes;

    public Integer getLocalEnrollmentKeySizeInBytes() {
        return mLocalEnrollmentKeySizeInBytes;
    }

    /**
     * Protected, unlike the iteration count setter. Only subclasses and this package can change
     * the key size after creation.
     */
    protected void setLocalEnrollmentKeySizeInBytes(Integer localEnrollmentKeySizeInBytes) {
        mLocalEnrollmentKeySizeInBytes = localEnrollmentKeySizeInBytes;
    }

    private Integer mLocalEnrollmentKeyIterationCount;

    /**
     * Gets the local enrollment key iteration count use for key derivation.
      */
    public Integer getLocalEnrollmentKeyIterationCount() {
        return mLocalEnrollmentKeyIterationCount;
    }

    /**
     * Sets the local enrollment key iteration count used for key derivation.
     */
    public void setLocalEnrollmentKeyIterationCount(Integer localEnrollmentKeyIterationCount) {
        mLocalEnrollmentKeyIterationCount = localEnrollmentKeyIterationCount;
    }

    /**
     * The size in bytes of the key used for Local enrollment encryption.
     * @return Instance of ClientCryptoSettings
     */
    public static ClientCryptoSettings create(@NonNull Integer sizeInBytes) {
        // Takes only the key size. The iteration count has to be set separately with its public
        // setter.
        return ClientCryptoSettingsImpl.createImpl(sizeInBytes);
    }
}
