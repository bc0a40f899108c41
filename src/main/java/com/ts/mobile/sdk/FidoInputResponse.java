package com.ts.mobile.sdk;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.impl.FidoInputResponseImpl;

import org.json.JSONObject;

public abstract class FidoInputResponse extends InputResponseType {

    public static String __tarsusInterfaceName = "FidoInputResponse";

    /**
     * Create FidoInputResponse
     * @param response the fido response.
     */
   public static FidoInputResponse createSuccessResponse(@NonNull JSONObject response){
        // The response JSON must not be null.
        return FidoInputResponseImpl.createSuccessResponseImpl(response);
   }

    /**
     * Create FidoInputResponse
     * @param authenticator Fido authenticator description
     * @param error Authentication error
     */
    public static FidoInputResponse createdFailedResponse(@NonNull AuthenticatorDescription authenticator,
                                                          @NonNull AuthenticationError error){
        // Both the authenticator description and the error are required.
        return FidoInputResponseImpl.createdFailedResponseImpl(authenticator, error);
    }
}
