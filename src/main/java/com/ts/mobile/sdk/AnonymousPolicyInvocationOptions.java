package com.ts.mobile.sdk;

/**
 * Abstract class for anonymous journey invocation options.
 *
 */
public abstract class AnonymousPolicyInvocationOptions extends JourneyInvocationOptions {
    /**
     * Adds no members beyond the interface name.
     */
    public static String __tarsusInterfaceName = "AnonymousPolicyInvocationOptions";

}
