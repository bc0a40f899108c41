/*
 * Deletes an existing sign token in two phases. The constructor finds the token by name, creates a
 * delete request and keeps its server request and context. finalize applies the server's reply
 * with that context, then finalizes the delete locally. Failures in the constructor throw
 * AuthenticationError; failures in finalize reject the returned future.
 */
package com.ts.sdkhost.impl.dyadic;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dyadicsec.mobile.DYStatus;
import com.dyadicsec.mobile.tokens.DYProxyRequest;
import com.ts.common.internal.core.logger.Log;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationErrorCode;
import com.ts.mobile.sdk.impl.AuthenticationErrorImpl;
import com.ts.mobile.sdk.util.PromiseFuture;

import org.json.JSONObject;

public class DyadicOperationDeleteHandle extends DyadicOperationBaseHandle {

    private static final String TAG = Log.getLogTag(DyadicOperationDeleteHandle.class);

    public DyadicOperationDeleteHandle(String tokenName, Context context) throws AuthenticationError {
        super(context);

        retrieveAndSetSignToken(tokenName);

        // The lookup leaves signToken null when no user name matches, so a missing token fails
        // here before any request is made.
        if (signToken == null) {
            Log.e(TAG, "DyadicOperationDeleteHandle SignToken couldn't be fetched");
            throw new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, "Dyadic delete failed: SignToken couldn't be fetched");
        }

        DYProxyRequest proxyRequest = signToken.createDeleteRequest();
        DYStatus proxyRequestStatus = proxyRequest.getStatus();
        if (proxyRequestStatus.getCode() != 0) {

            Log.e(TAG, String.format("DYStatus createDeleteRequest failed. reason: %s. suggestion: %s", proxyRequestStatus.getDescription(), proxyRequestStatus.getSuggestion()));

            throw new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, "Dyadic delete failed: " + proxyRequestStatus.getDescription());
        }

        // Both values are kept because finalize needs the context from this same request.
        setServerRequest(proxyRequest.getServerRequest());
        setDyadicContext(proxyRequest.getContext());
    }

    @Override
    public PromiseFuture<Boolean, AuthenticationError> finalize(@NonNull JSONObject serverResponse) {
        PromiseFuture<Boolean, AuthenticationError> result = new PromiseFuture<>();
        DYProxyRequest proxyRequest = signToken.updateDeleteRequest(serverResponse, getDyadicContext());
        DYStatus proxyRequestStatus = proxyRequest.getStatus();

        if (proxyRequestStatus.getCode() != 0) {

            Log.e(TAG, String.format("DYStatus request failed. reason: %s. suggestion: %s", proxyRequestStatus.getDescription(), proxyRequestStatus.getSuggestion()));

            result.reject(new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, "failed to finalize Dyadic Delete: " + proxyRequestStatus.getDescription()));
        } else {
            // Reached only after the server response is accepted by updateDeleteRequest.
            boolean isUpdated = signToken.finalizeDeleteRequest(getDyadicContext());

            if (isUpdated) {
                result.complete(true);
            } else {
                result.reject(new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, "Failed to finalize dyadic delete"));
            }
        }

        return result;
    }
}
