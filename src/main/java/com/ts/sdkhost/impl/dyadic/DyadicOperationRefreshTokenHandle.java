/*
 * Refreshes an existing token located by UID in DYOtp's token list rather than DYSign's. The
 * constructor builds a refresh request and keeps its server request, its context and the token.
 * finalize applies the server response and completes the refresh locally. This handle keeps the
 * token in its own field and leaves signToken null.
 */
package com.ts.sdkhost.impl.dyadic;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dyadicsec.mobile.DYStatus;
import com.dyadicsec.mobile.tokens.DYProxyRequest;
import com.dyadicsec.mobile.tokens.DYToken;
import com.dyadicsec.mobile.tokens.otp.DYOtp;
import com.ts.common.internal.core.logger.Log;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationErrorCode;
import com.ts.mobile.sdk.impl.AuthenticationErrorImpl;
import com.ts.mobile.sdk.util.PromiseFuture;

import java.util.List;

import org.json.JSONObject;

public class DyadicOperationRefreshTokenHandle extends DyadicOperationBaseHandle {

    private final static String TAG = Log.getLogTag(DyadicOperationRefreshTokenHandle.class);

    /**
     * Set only once the refresh request succeeds; finalize calls through it.
     */
    private DYToken token;

    public DyadicOperationRefreshTokenHandle(Context context, String tokenId) throws AuthenticationError {
        super(context);

        // Same unchecked retyping as in the base class; the loop keeps the first token whose UID
        // equals tokenId.
        List<DYToken> dyTokens = (List<DYToken>) (List) DYOtp.getInstance().getFactory().listTokens();

        DYToken tokenToRefresh = null;
        for (DYToken token : dyTokens) {
            if (tokenId.equals(token.getUID())) {
                tokenToRefresh = token;
                break;
            }
        }

        // With no match the constructor throws, so a handle that exists always has a token and a
        // context.
        if (tokenToRefresh != null) {
            DYProxyRequest proxyRequest = tokenToRefresh.createRefreshRequest();
            DYStatus proxyRequestStatus = proxyRequest.getStatus();
            if (proxyRequestStatus.getCode() != 0) {

                Log.e(TAG, String.format("DYStatus createRefreshRequest failed. reason: %s. suggestion: %s", proxyRequestStatus.getDescription(), proxyRequestStatus.getSuggestion()));

                throw new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, "Dyadic refresh failed: " + proxyRequestStatus.getDescription());
            } else {
                token = tokenToRefresh;
                setServerRequest(proxyRequest.getServerRequest());
                setDyadicContext(proxyRequest.getContext());
                // Set here because the base constructor leaves tokenId unset.
                this.tokenId = tokenId;
            }
        } else {
            Log.e(TAG, "Failed to find token for id: " + tokenId);
            throw new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, "Failed to find token for id: " + tokenId);
        }


    }

    @Override
    public PromiseFuture<Boolean, AuthenticationError> finalize(@NonNull JSONObject serverResponse) {
        // The future is settled before return; true only when both the update and the local
        // finalize succeed.
        PromiseFuture<Boolean, AuthenticationError> result = new PromiseFuture<>();

        // Uses the context saved from this handle's own refresh request.
        DYProxyRequest proxyRequest = token.updateRefreshRequest(serverResponse, getDyadicContext());
        DYStatus proxyRequestStatus = proxyRequest.getStatus();
        if (proxyRequestStatus.getCode() != 0) {

            Log.e(TAG, String.format("DYStatus updateRefreshRequest failed. reason: %s. suggestion: %s", proxyRequestStatus.getDescription(), proxyRequestStatus.getSuggestion()));

            result.reject(new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, "failed to finalize Dyadic Refresh: " + proxyRequestStatus.getDescription()));
        } else {
            // Finalize
            boolean finalizeResult = token.finalizeRefreshRequest(getDyadicContext());
            // A false result rejects the future even though the server response was accepted.
            if (finalizeResult) {
                result.complete(true);
            } else {
                result.reject(new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, "Failed to finalize dyadic refresh"));
            }
        }

        return result;
    }
}
