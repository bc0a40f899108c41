package com.ts.mobile.sdk;

/**
 * Abstract class for approval journey invocation options.
 * 
 */
public abstract class ApprovalPolicyInvocationOptions extends JourneyInvocationOptions {
    /**
     * Adds no members beyond the interface name.
     */
    public static String __tarsusInterfaceName = "ApprovalPolicyInvocationOptions";

}
