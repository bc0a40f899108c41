package com.ts.mobile.sdk;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.impl.PlaceholderInputResponseImpl;

/**
 * The outcome of an authentication performed by the application for a placeholder authenticator.
 */
public abstract class PlaceholderInputResponse extends InputResponseType {
    public static String __tarsusInterfaceName = "PlaceholderInputResponse";

    /**
     * Create a success response
     * @param placeholderToken token proving the authentication
     * @return new placeholder response
     */
    public static PlaceholderInputResponse createSuccessResponse(@NonNull String placeholderToken) {
        return PlaceholderInputResponseImpl.createSuccessResponseImpl(placeholderToken);
    }

    /**
     * Create a failure response
     * @param authenticatorDescription description of the authenticator whose state is reported
     * @param failureError the failure
     * @return new placeholder response
     */
    public static PlaceholderInputResponse createFailedResponse(@NonNull AuthenticatorDescription authenticatorDescription, @NonNull AuthenticationError failureError) {
        return PlaceholderInputResponseImpl.createdFailedResponseImpl(authenticatorDescription, failureError);
    }

    /**
     * Create a failure response whose authenticator status is provided by the server
     * @param failureError the failure
     * @return new placeholder response
     */
    public static PlaceholderInputResponse createFailedResponseWithServerProvidedStatus(@NonNull AuthenticationError failureError) {
        return PlaceholderInputResponseImpl.createFailedResponseWithServerProvidedStatusImpl(failureError);
    }
}
