package com.ts.mobile.sdk;

/**
 * Defines the mode of communication encryption.
 */

public enum  ConnectionCryptoMode{
    None,
    Credentials,
    Full;

    /**
     * The index is the declaration position: 0 is None, 1 is Credentials, 2 is Full.
     */
    public static ConnectionCryptoMode valueOf(Integer index){
        return ConnectionCryptoMode.class.getEnumConstants()[index];
    }
}
