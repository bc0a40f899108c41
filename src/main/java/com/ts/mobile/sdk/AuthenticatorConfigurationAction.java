package com.ts.mobile.sdk;

/**
 * Enumeration describing the main authenticator configuration management actions
 */
public enum AuthenticatorConfigurationAction {
    /**
     * Register a new authenticator
     */
    Register,
    /**
     * Unregister a previously registered authenticator
     */
    Unregister,
    /**
     * Reregister a previously registered authenticator
     */
    Reregister;

    /**
     * Returns the constant at the given ordinal
     */
    public static AuthenticatorConfigurationAction valueOf(Integer integer) {
        // Maps by ordinal: 0 Register, 1 Unregister, 2 Reregister. Other values throw.
        return values()[integer];
    }
}
