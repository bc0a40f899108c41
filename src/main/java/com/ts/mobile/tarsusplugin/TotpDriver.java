package com.ts.mobile.tarsusplugin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.UIHandler;
import com.ts.mobile.sdk.util.PromiseFuture;

import java.util.Map;

import org.json.JSONObject;

/**
 * Represents a specific flavor of TOTP (Time-Based One-Time Password) code generator (e.g, mTOTP, OCRA, custom implementation such as code displayed from server etc.).
 *
 */

public interface TotpDriver {
    /**
     * maxAllowedTimeStepSeconds comes first in promiseCodeGenerator. If a stored time step exceeds
     * it, such as 60 against 30, the generator should return an activation code that refreshes
     * provisioning instead. promiseProvisionOutput rejects only on an unrecoverable failure. Its
     * result may already hold a generator when validating provisioned data requires one.
     * deprovision deletes all stored data for this driver's credential.
     */
    String __tarsusInterfaceName = "TotpDriver";

    /**
     * Deletes all the stored data associated with the credential this driver manages.
     */
    void deprovision();

    /**
     * Creates an extended code generator for the TOTP credential.
     * @return
     * A extended code generator object which can pass UI requests to the provided uiHandler.
     * @param uiHandler - Handler managing the application UI for all of the code generator UI invocations.
     * @param extraParams - Special params to be passed to the code generator for its creation.
     * @param generatorData - Generator specific data.
     * @param maxAllowedTimeStepSeconds - Used to determine whether the generator contains temporal parameters (such as time step) for which excessive values exist. If such a parameter is excessive, the returned generator should return activation code (or equivalent) in order to update the provisioning data.
     */
    PromiseFuture<TotpCodeGenerator, AuthenticationError> promiseCodeGenerator(@NonNull Integer maxAllowedTimeStepSeconds, @Nullable JSONObject generatorData, @Nullable Map<String, Object> extraParams, @NonNull UIHandler uiHandler);

    /**
     * Output provisioning data from device-specific input.
     * Can (optionally) directly create a code generator within this call and return it within the provisioning output - this should be done if successful provisioning always entails explicitly creating a generator in order to validate the provisioned data.
     * @param policyAction The policy action (including any specific registrations).
     * @return Promise of the provisioning result. Note: the promise is sent in a rejected state in case of an unrecoverable authentication failure (i.e., "failed and no further actions possible").
     * @param extraParams - Special params to be passed to the code generator for its creation.
     * @param deviceSpecificInput - Device-specific input to use for the provisioning process.
     * @param uiHandler - Handler managing the application UI for all of the code generator UI invocations.
     */
    PromiseFuture<TotpProvisionResult, AuthenticationError> promiseProvisionOutput(@NonNull JSONObject deviceSpecificInput, @NonNull PolicyAction policyAction, @Nullable Map<String, Object> extraParams, @NonNull UIHandler uiHandler);
}
