package com.ts.mobile.sdk;

import androidx.annotation.Nullable;

/**
 * Description of authenticator
 */
public interface AuthenticatorDescription {
    /**
     * Implicitly public static final. The status getters return boxed Boolean, so using one
     * directly in a condition unboxes it and throws NullPointerException if an implementation
     * returns null.
     */
    static String __tarsusInterfaceName = "AuthenticatorDescription";
    /**
     * Getter for authenticator id
     *
     * @return authenticator id
     */
    String getAuthenticatorId();

    /**
     * Getter for friendly user readable name
     *
     * @return friendly name
     */
    String getName();

    /**
     * Getter for authenticator type
     *
     * @return authenticator type
     */
    AuthenticatorType getType();

    /**
     * Returns true if the authenticator is supported on this device, false otherwise
     *
     * @return true if supported
     */
    Boolean getSupportedOnDevice();

    /**
     * Return true if the authenticator is registered, false otherwise
     *
     * @return true if registered
     */
    Boolean getRegistered();

    /**
     * Getter for registration status
     *
     * @return registration status
     */
    AuthenticatorRegistrationStatus getRegistrationStatus();

    /**
     * Getter for authenticator locked status
     *
     * @return true if locked, false otherwise
     */
    Boolean getLocked();
    /**
     * Getter for authenticator expired status
     *
     * @return true if expired, false otherwise
     */
    Boolean getExpired();
    
    /**
     * Return true if the authenticator is the default authenticator for the app, false otherwise
     *
     * @return true if this is the app's default authenticator
     */
    Boolean getDefaultAuthenticator();
    
    /**
     * Return true if the authenticator is enabled (default).
     * Return false if the authenticator is disabled (hidden).
     * 
     * @return true if this authenticator is enabled
     */
    Boolean getEnabled();
    
    /**
     * Returns an ActionEscapeOption for credential recovery
     * @return ActionEscapeOption or null
     */
    @Nullable
    ActionEscapeOption getCredentialRecoveryEscapeOption();
}
