package com.ts.mobile.sdk;

/**
 * Abstract class for invocation options used when invoking the Authentication journey.
 *
 */
public abstract class AuthenticateInvocationOptions extends JourneyInvocationOptions {
    /**
     * Adds no members beyond the interface name.
     */
    public static String __tarsusInterfaceName = "AuthenticateInvocationOptions";
}
