/*
 * Creates the two outcomes of a FIDO operation as anonymous subclasses of the success and failure
 * response types. A success carries the raw FIDO response JSON. A failure carries the error
 * together with authenticator state copied from a description.
 */
package com.ts.mobile.sdk.impl;

import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticatorDescription;
import com.ts.mobile.sdk.FidoAuthFailureResponse;
import com.ts.mobile.sdk.FidoAuthSuccessResponse;
import com.ts.mobile.sdk.FidoInputResponse;

import org.json.JSONObject;

public class FidoInputResponseImpl extends FidoInputResponse {
    public static FidoInputResponse createSuccessResponseImpl(JSONObject fidoResponse) {
        FidoAuthSuccessResponse successResponse =
            new FidoAuthSuccessResponse() {};
        successResponse.setFidoResponse(fidoResponse);

        return successResponse;
    }

    public static FidoInputResponse createdFailedResponseImpl(
        AuthenticatorDescription descriptionUpToDateOnError,
        AuthenticationError error
    ) {
        FidoAuthFailureResponse failureResponse =
                new FidoAuthFailureResponse() {};

        failureResponse.setFailureError(error);
        // Copies the expired, locked, registered and registration-status values from the
        // description. The description is dereferenced, so it must be non-null and should reflect
        // the state at the time of the failure.
        failureResponse.setExpired(descriptionUpToDateOnError.getExpired());
        failureResponse.setLocked(descriptionUpToDateOnError.getLocked());
        failureResponse.setRegistered(descriptionUpToDateOnError.getRegistered());
        failureResponse.setRegistrationStatus(descriptionUpToDateOnError.getRegistrationStatus());

        return failureResponse;
    }
}
