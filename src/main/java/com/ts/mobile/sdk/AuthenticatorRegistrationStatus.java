package com.ts.mobile.sdk;

/**
 * Registration status enumeration
 */
public enum AuthenticatorRegistrationStatus {
  /**
   * Registered
   */
  Registered,
  /**
   * Unregistred
   */
    Unregistered,
    /**
     * Registration locally removed
     */
    LocallyInvalid;

    /**
     * Returns the constant at the given ordinal
     */
    public static AuthenticatorRegistrationStatus valueOf(Integer integer) {
        // Maps by ordinal: 0 Registered, 1 Unregistered, 2 LocallyInvalid.
        return values()[integer];
    }
  }
