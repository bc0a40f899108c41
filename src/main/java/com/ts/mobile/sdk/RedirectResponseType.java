package com.ts.mobile.sdk;

/**
 * The user's response to a policy redirect.
 */
public enum RedirectResponseType {
    /**
     * Continue with the policy the control flow is redirected to.
     */
    RedirectToPolicy,
    /**
     * Cancel the redirect.
     */
    CancelRedirect;

    /**
     * Returns the constant at the given ordinal
     */
    public static RedirectResponseType valueOf(Integer index) {
        return values()[index];
    }
}
