/*
 * Creates a new sign token and starts its enrollment. The constructor applies server info to
 * DYMobile, creates the token under tokenName with no credentials, and builds an enrollment
 * request whose server request the caller forwards. finalize applies the server's response with
 * the stored context and completes enrollment locally. Constructor steps stop at the first nonzero
 * status and throw. finalize failures reject the returned future instead.
 */
package com.ts.sdkhost.impl.dyadic;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dyadicsec.mobile.DYMobile;
import com.dyadicsec.mobile.DYStatus;
import com.dyadicsec.mobile.tokens.DYProxyRequest;
import com.dyadicsec.mobile.tokens.DYTokenFactory;
import com.dyadicsec.mobile.tokens.sign.DYSign;
import com.dyadicsec.mobile.tokens.sign.IDYSignToken;
import com.ts.common.internal.core.logger.Log;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationErrorCode;
import com.ts.mobile.sdk.impl.AuthenticationErrorImpl;
import com.ts.mobile.sdk.util.PromiseFuture;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DyadicOperationEnrollHandle extends DyadicOperationBaseHandle {

    private static final String TAG = Log.getLogTag(DyadicOperationEnrollHandle.class);

    public DyadicOperationEnrollHandle(Context context, String tokenName, JSONObject serverInfo) throws AuthenticationError {
        super(context);

        // Runs first, so a bad server info status stops the constructor before any token is
        // created.
        DYStatus updateServerResponse = DYMobile.getInstance().updateServerInfo(serverInfo);

        if (updateServerResponse.getCode() != 0) {

            Log.e(TAG, String.format("DYStatus updateServerInfo failed. reason: %s. suggestion: %s", updateServerResponse.getDescription(), updateServerResponse.getSuggestion()));

            throw new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, "Dyadic enroll failed: " + updateServerResponse.getDescription());
        }

        // Create the sign token
        DYTokenFactory.DYCreateTokenResult createTokenResult;

        // One raw map configures both token creation and the enrollment request: is_pqc as the
        // string "TRUE", and SIGN_TOKEN_TYPE as the RSA enum's toString.
        Map createParams = new HashMap();
        createParams.put("is_pqc", "TRUE");
        createParams.put("SIGN_TOKEN_TYPE", IDYSignToken.SignTokenType.RSA.toString());

        // tokenName is passed as both of the first two arguments, with a fresh empty credential.
        createTokenResult = DYSign.getInstance().getFactory().createToken(tokenName, tokenName, generateEmptyCredentials(), createParams);
        if (createTokenResult.getStatus().getCode() != 0) {

            Log.e(TAG, String.format("DYStatus createToken failed. reason: %s. suggestion: %s", createTokenResult.getStatus().getDescription(), createTokenResult.getStatus().getSuggestion()));

            throw new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, "Dyadic enroll failed: " + createTokenResult.getStatus().getDescription());
        }

        // finalize calls through signToken, and getTokenId reports this UID.
        this.signToken = (IDYSignToken)createTokenResult.getToken();
        this.tokenId = this.signToken.getUID();

        // Create enrollment request
        DYProxyRequest proxyRequest = ((IDYSignToken) createTokenResult.getToken()).createEnrollmentRequest(generateEmptyCredentials(), createParams);
        DYStatus proxyRequestStatus = proxyRequest.getStatus();
        if (proxyRequestStatus.getCode() != 0) {

            Log.e(TAG, String.format("DYStatus createEnrollmentRequest failed. reason: %s. suggestion: %s", proxyRequestStatus.getDescription(), proxyRequestStatus.getSuggestion()));

            throw new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, "Dyadic enroll failed: " + proxyRequestStatus.getDescription());
        }

        setServerRequest(proxyRequest.getServerRequest());
        setDyadicContext(proxyRequest.getContext());
    }

    @Override
    public PromiseFuture<Boolean, AuthenticationError> finalize(@NonNull JSONObject serverResponse) {
        PromiseFuture<Boolean, AuthenticationError> result = new PromiseFuture<>();

        // Empty credentials are supplied again, matching the creation step, together with the
        // context saved in the constructor.
        DYProxyRequest request = this.signToken.updateEnrollmentRequest(serverResponse, generateEmptyCredentials(), getDyadicContext());

        DYStatus requestStatus = request.getStatus();
        if (requestStatus.getCode() != 0) {

            Log.e(TAG, String.format("DYStatus request failed. reason: %s. suggestion: %s", requestStatus.getDescription(), requestStatus.getSuggestion()));

            result.reject(new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, "failed to finalize Dyadic Enroll: " + requestStatus.getDescription()));
        } else {
            // Finalize
            boolean finalizeResult = this.signToken.finalizeEnrollmentRequest(getDyadicContext());
            // A false result from the local finalize rejects the future even though the server
            // response was accepted.
            if (finalizeResult) {
                result.complete(true);
            } else {
                result.reject(new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, "Failed to finalize dyadic enrollment"));
            }
        }

        return result;
    }
}
