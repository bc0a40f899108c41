/*
 * Runs a two-step signing exchange with a server through a named sign token. The constructor
 * fetches the token and builds a SHA-256 sign request over the payload. It adds the base64 public
 * key and the base64 payload under "proxyPayload" in the server request, then stores the request
 * and token context in the base handle. Once the server answers, finalize passes the reply and
 * that stored context back to the token to finish the signature.
 */
package com.ts.sdkhost.impl.dyadic;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dyadicsec.mobile.DYMobileUtils;
import com.dyadicsec.mobile.DYStatus;
import com.dyadicsec.mobile.tokens.DYProxyRequest;
import com.dyadicsec.mobile.tokens.sign.IDYSignToken;
import com.ts.common.internal.core.logger.Log;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationErrorCode;
import com.ts.mobile.sdk.impl.AuthenticationErrorImpl;
import com.ts.mobile.sdk.util.PromiseFuture;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Concrete signature operation handle
 */
public class DyadicOperationSignHandle extends DyadicOperationBaseHandle {

    private static final String TAG = Log.getLogTag(DyadicOperationSignHandle.class);

    /**
     * Throws AuthenticationError with the Internal code, rather than returning a partly built
     * handle, when the token can't be fetched, when the sign request has a nonzero status, or when
     * building the JSON fails.
     */
    public DyadicOperationSignHandle(final String signTokenName, Context context, byte[] payload) throws AuthenticationError {
        super(context);
        // Fills the inherited signToken field, which stays null when no token matches the name;
        // the check below catches that.
        retrieveAndSetSignToken(signTokenName);

        if (signToken == null) {
            String errorMessage = "Dyadic delete failed: SignToken couldn't be fetched";
            Log.e(TAG, "DyadicOperationDeleteHandle SignToken couldn't be fetched");
            throw new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, errorMessage);
        }
        DYProxyRequest dyProxyRequest = signToken.createSignRequest(payload, generateEmptyCredentials(), IDYSignToken.HASH_ALGORITHM.SHA256);
        DYStatus status = dyProxyRequest.getStatus();

        // Any nonzero code is a failure; the description and suggestion are logged, but only the
        // description goes into the error.
        if (status.getCode() != 0) {
            Log.e(TAG, String.format("DYStatus createSignRequest failed. reason: %s. suggestion: %s", status.getDescription(), status.getSuggestion()));
            throw new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, "Dyadic sign failed: " + status.getDescription());
        }

        JSONObject proxyPayload = new JSONObject();
        try {
            byte[] pubKey = signToken.getPublicKey().getEncoded();
            String pubKeyB64 = DYMobileUtils.BytesToBase64(pubKey);
            // The payload is encoded exactly as passed in, not the SHA-256 hash of it.
            String base64 = DYMobileUtils.BytesToBase64(payload);
            proxyPayload.put("publicKey", pubKeyB64);
            proxyPayload.put("originalData", base64);
            JSONObject serverObject = dyProxyRequest.getServerRequest();
            serverObject.put("proxyPayload", proxyPayload);
        } catch (JSONException e) {
            Log.e(TAG, String.format("Payload json failed. reason: %s.", e.getMessage()), e);
            throw new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, "Dyadic sign failed: " + e.getMessage());
        }
        // The stored context is what finalize later hands back to the token.
        setServerRequest(dyProxyRequest.getServerRequest());
        setDyadicContext(dyProxyRequest.getContext());
    }

    /**
     * Returns a future that is already settled: it is rejected if updateSignRequest gives a
     * nonzero status or if finalizeSignRequest returns false, and otherwise it completes with
     * true.
     */
    @Override
    public PromiseFuture<Boolean, AuthenticationError> finalize(@NonNull final JSONObject payload) {
        PromiseFuture<Boolean, AuthenticationError> promiseFuture = new PromiseFuture<>();
        DYStatus status = signToken.updateSignRequest(payload, generateEmptyCredentials(), getDyadicContext()).getStatus();
        if (status.getCode() != 0) {
            Log.e(TAG, String.format("DYStatus updateSignRequest failed. reason: %s. suggestion: %s", status.getDescription(), status.getSuggestion()));
            promiseFuture.reject(new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, "failed to finalize Dyadic Sign: " + status.getDescription()));
        } else if (signToken.finalizeSignRequest(getDyadicContext())) {
            promiseFuture.complete(true);
        } else {
            promiseFuture.reject(new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, "Failed to finalize dyadic sign"));
        }

        return promiseFuture;
    }
}
