/*
 * Static factories for the placeholder authenticator's input responses: a success that carries a
 * token, or a failure that carries an error. Each factory creates an empty anonymous subclass of
 * the success or failure type, fills it through setters, and returns it under the shared
 * PlaceholderInputResponse supertype.
 */
package com.ts.mobile.sdk.impl;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticatorDescription;
import com.ts.mobile.sdk.PlaceholderAuthFailureResponse;
import com.ts.mobile.sdk.PlaceholderAuthSuccessResponse;
import com.ts.mobile.sdk.PlaceholderInputResponse;

public class PlaceholderInputResponseImpl extends PlaceholderInputResponse {

    public static PlaceholderInputResponse createSuccessResponseImpl(String placeholderToken) {
        // The variable is typed as the supertype, so the next line has to cast back to reach
        // setPlaceholderToken.
        PlaceholderInputResponse result = new PlaceholderAuthSuccessResponse() {
        };
        ((PlaceholderAuthSuccessResponse) result).setPlaceholderToken(placeholderToken);
        return result;
    }

    /**
     * Copies the expired, locked, registered and registration-status values from the description
     * onto the failure. A null description therefore throws NullPointerException at the first
     * getter.
     */
    public static PlaceholderInputResponse createdFailedResponseImpl(AuthenticatorDescription authenticatorDescription,
                                                                     AuthenticationError failureError) {
        PlaceholderInputResponse result = new PlaceholderAuthFailureResponse() {
        };
        ((PlaceholderAuthFailureResponse) result).setFailureError(failureError);
        ((PlaceholderAuthFailureResponse) result).setExpired(authenticatorDescription.getExpired());
        ((PlaceholderAuthFailureResponse) result).setLocked(authenticatorDescription.getLocked());
        ((PlaceholderAuthFailureResponse) result).setRegistered(authenticatorDescription.getRegistered());
        ((PlaceholderAuthFailureResponse) result).setRegistrationStatus(authenticatorDescription
                .getRegistrationStatus());
        return result;
    }

    /**
     * Unlike createdFailedResponseImpl, this sets only the error. The status values keep whatever
     * defaults the failure type gives them.
     */
    public static PlaceholderInputResponse createFailedResponseWithServerProvidedStatusImpl(
            @NonNull AuthenticationError authenticationError) {
        PlaceholderInputResponse result = new PlaceholderAuthFailureResponse() {
        };
        ((PlaceholderAuthFailureResponse) result).setFailureError(authenticationError);
        return result;
    }
}
