package com.ts.mobile.sdk;

import java.util.List;

/**
 * Instance of a parameterized authenticator
 *
 */
public interface AuthenticationOption {
    /**
     * Implicitly public static final. Suggested parameters use the AuthenticationActionParameter
     * subclasses, such as target selection.
     */
    static String __tarsusInterfaceName = "AuthenticationOption";
    /**
     * Getter for authenticator description
     *
     * @return description of the authenticator
     */
    AuthenticatorDescription getAuthenticator();

    /**
     * Return list of pre-filled authenticator action parameters.
     *
     * These parameters are pre-filled based on previous user interactions on the system
     * @return list of pre-filled authenticator action parameters
     */
    List<AuthenticationActionParameter> getSuggestedParameters();
}
