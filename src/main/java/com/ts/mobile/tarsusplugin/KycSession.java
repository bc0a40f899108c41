package com.ts.mobile.tarsusplugin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.InputOrControlResponse;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.util.PromiseFuture;

import java.util.Map;

import org.json.JSONObject;

/**
 * KYC provider plugin session.
 */
public interface KycSession {
    /**
     * Both startSession arguments may be null, so implementations must not assume either exists.
     * collectKycData rejects with Void, so a rejection carries no error value. It resolves to
     * either another input/control request or the final result.
     */
    String __tarsusInterfaceName = "KycSession";
    /*
    * Starts a plugin session.
    * @param parameters - Special parameters the session is starting with.
    * @param policyAction - Policy action used for the current session.
    * */
    void startSession(@Nullable Map<String, Object> parameters, @Nullable PolicyAction policyAction);

    /**
     * Collected data for the kyc provider.
     * @param params - The data sent by the kyc provider during a collect KYC data operation.
     * @return - The promise of kyc input or control request or kyc data collection result.
     * Promise rejection is the way to communicate not recoverable errors.
     */
    PromiseFuture<InputOrControlResponse<KycDataCollectionResult>, Void> collectKycData(@NonNull JSONObject params);

    /*
    * Ends a plugin session.
    * */
    void endSession();
}
