package com.ts.mobile.sdk;

/**
 * Abstract class for invocation options used when invoking a policy.
 *
 */
public abstract class PolicyInvocationOptions extends JourneyInvocationOptions {
    public static String __tarsusInterfaceName = "PolicyInvocationOptions";
}
