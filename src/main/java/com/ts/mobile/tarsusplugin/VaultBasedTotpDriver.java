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
 * Represents a specific flavor of Vault-based TOTP (Time-Based One-Time Password) code generator (e.g, mTOTP, OCRA, custom implementation such as code displayed from server etc.).
 * Vault-based TOTP drivers are for drivers for whom most of the operations of interest are performed against the Vault.
 *
 */

public interface VaultBasedTotpDriver {
    /**
     * promiseCodeGenerator also needs the Vault item id, which comes second, after
     * maxAllowedTimeStepSeconds. The generator raised during promiseProvisionOutput is closed
     * automatically once the promise resolves or rejects, so do not keep it afterwards.
     * extraParams should be non-null when creation requires code generation.
     */
    String __tarsusInterfaceName = "VaultBasedTotpDriver";

    /**
     * Creates an extended code generator for the TOTP credential.
     * @return The extended code generator.
     * @param vaultItemId - Id of the vault item for the code generation operation.
     * @param maxAllowedTimeStepSeconds - Maximum allowed time step (in seconds) before a change should be requested through code generator output.
     * @param extraParams - Special params to be passed to the code generator for its creation.
     * @param generatorData - Generator specific data.
     * @param uiHandler - Handler managing UI for the code generator.
     */
    PromiseFuture<TotpCodeGenerator, AuthenticationError> promiseCodeGenerator(@NonNull Integer maxAllowedTimeStepSeconds, @NonNull String vaultItemId, @Nullable JSONObject generatorData, @Nullable Map<String, Object> extraParams, @NonNull UIHandler uiHandler);

    /**
     * Output provisioning data from device-specific input
     * A code generator is also raised, three to use for the provisioning process (regardless of success or failure).
     * It will be closed automatically at the end of the operation (i.e, when promise is resolved or rejected).
     *
     * @param deviceSpecificInput Device-specific input
     * @param policyAction Policy action
     * @param extraParams Special params for the code generator (non-null in case creation requires code generation)
     * @param uiHandler Handler managing the application UI for all of the code generator UI invocations.
     */
    PromiseFuture<VaultBasedTotpProvisionOutput, AuthenticationError> promiseProvisionOutput(@NonNull JSONObject deviceSpecificInput, @NonNull PolicyAction policyAction, @Nullable Map<String, Object> extraParams, @NonNull UIHandler uiHandler);
}
