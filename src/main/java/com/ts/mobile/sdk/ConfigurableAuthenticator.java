package com.ts.mobile.sdk;

import java.util.List;

/**
 * Represents a configurable authenticator. These authenticators allow you to manage reference and/or transient
 * data that they use to perform the authentication tasks.
 */
public interface ConfigurableAuthenticator {

    /**
     * Implicitly public static final. The list from getAvailableActions reflects the current
     * moment, so a list read earlier can be out of date.
     */
    public static String __tarsusInterfaceName = "ConfigurableAuthenticator";

    /**
     * Gets configurable authenticator description
     * @return Configurable authenticator description
     */
    AuthenticatorDescription getDescription();

  /**
     * Provides a list of actions which can be performed with this configurable authenticator at a current moment
     * @return List of available actions for this configurable authenticator
     */
    List<AuthenticatorConfigurationAction> getAvailableActions();
}
