package com.ts.mobile.sdk;

/**
 * Enumeration describing the fallback action to perform in an error scenario
 */
public enum AuthenticatorFallbackAction {
    /**
     * Choose a different authenticator
     */
    Fallback,
    /**
     * Return to the authentication menu, allow choice of authenticator and parameters
     */
    AuthMenu,
    /**
     * Retry the action
     */
    Retry,
    /**
     * Cancel the action
     */
    Cancel;

    /**
     * Returns the constant at the given ordinal
     */
    public static AuthenticatorFallbackAction valueOf(Integer integer) {
        // Maps by ordinal: 0 Fallback through 3 Cancel. Out-of-range values throw.
        return values()[integer];
    }
}
