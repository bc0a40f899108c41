package com.ts.mobile.sdk;

/**
 * Placeholder response reporting a failed authentication, leaving the authenticator's state to the server.
 */
public abstract class PlaceholderAuthFailureWithServerProvidedStatusResponse extends PlaceholderInputResponse {
    public static String __tarsusInterfaceName = "PlaceholderAuthFailureWithServerProvidedStatusResponse";

    private AuthenticationError mFailureError;

    /**
     * @return The failure.
     */
    public AuthenticationError getFailureError() {
        return mFailureError;
    }

    public void setFailureError(AuthenticationError failureError) {
        mFailureError = failureError;
    }
}
