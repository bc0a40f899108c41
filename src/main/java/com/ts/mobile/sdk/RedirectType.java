package com.ts.mobile.sdk;

/**
 * Kind of the policy a control flow is redirected to.
 */
public enum RedirectType {
    /**
     * Redirect to an authentication policy.
     */
    Authenticate,
    /**
     * Redirect to a bind policy.
     */
    Bind,
    /**
     * Redirect to a bind policy, or to an authentication policy if the user is already bound.
     */
    BindOrAuthenticate;

    /**
     * Returns the constant at the given ordinal
     */
    public static RedirectType valueOf(Integer index) {
        return values()[index];
    }
}
