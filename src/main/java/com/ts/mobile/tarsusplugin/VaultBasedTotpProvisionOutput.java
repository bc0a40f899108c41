package com.ts.mobile.tarsusplugin;

import androidx.annotation.NonNull;

import com.ts.mobile.tarsusplugin.impl.VaultBasedTotpProvisionOutputImpl;

/**
 * Output of a TOTP provisioning in which the provisioned TOTP key should be written to the vault based on server assertion output.
 * Provisioning is about retrieving and using a TOTP credential, which configures the way it operates and how it communicates possibly generated one-time codes to the authentication / enrollment server.
 * Unlike "regular" plugin-driven credentials which can easily choose which data is stored in the Vault and how it is used, TOTP credentials are meant to operate under:
 * a. Existing standards (for example - m-OTP, for which the data generated in provisioning and enrollment has an existing meaning and is specified in standard).
 * b. Existing server-side interactions (for example - for m-OTP, server expects the generated TOTP client secret to be reported for authentication)
 * If only one of these options is possible but not the other, either can be chosen - but must decide whether there is a "provisioning" step (that can be reused) or not (in which case the previous rule does not apply, and the key does not need to be stored).
 * On the other hand, "enrolled types" (OTP, PNOTP, etc) can only operate in one fashion (as they are already deployed in field and there are no standards governing their provisioned values / behavior with regard to third parties).
 * These types also require the client to decide on more fields to validate and/or store, based on the server response during the activation.
 */
public abstract class VaultBasedTotpProvisionOutput {
    public static String __tarsusInterfaceName = "VaultBasedTotpProvisionOutput";

    /**
     * Provisioning output information which doesn't need to be locked in the Vault. This on the
     * other hand cannot be used for verification (e.g there would be the user-side TOTP key which can be used for verification).
     * Note - also responsible for identifying the method of provisioning (e.g, offline/direct server communication/server synchronized code).
     *
     * @return - TotpProvisionResult
     */
    public TotpProvisionResult getUnprotectedProvisionOutput() {
        // The field is typed TotpProvisionResult, so the value may also be an escape request.
        // Check its subtype before casting it to TotpProvisionOutput.
        return mUnprotectedProvisionOutput;
    }

    /**
     * The secret for locking.
     *
     * @return - String
     */
    public String getSecretToLock() {
        // This is the only value meant to be locked in the Vault. Anything in the unprotected
        // output is kept without that lock and cannot serve for verification.
        return mSecretToLock;
    }

    /**
     * VaultBasedTotpProvisionOutput - Output of a TOTP provisioning.<br>
     * NOTE: null will be returned in case:<br>
     * - One or more of the parameters provided to the factory function is of illegal type.<br>
     * - Any of the required parameters is missing.<br>
     *
     * @param secretToLock The secret for locking.
     * @param unprotectedProvisionOutput Provisioning output information which doesn't need to be locked in the Vault.
     * This on the other hand cannot be used for verification (e.g there would be the server-side TOTP key
     * which can be used for verification).
     * Note - also responsible for identifying the method of provisioning (e.g, offline/direct server communication/server synchronized code).
     * @return - VaultBasedTotpProvisionOutput
     */
    public static VaultBasedTotpProvisionOutput create(
            @NonNull String secretToLock,
            @NonNull TotpProvisionOutput unprotectedProvisionOutput) {
        // create accepts only a TotpProvisionOutput, which is narrower than the field type. The
        // result can be null when an argument is missing or of an illegal type, so check it.
        return VaultBasedTotpProvisionOutputImpl.createImpl(secretToLock, unprotectedProvisionOutput);
    }

    /**
     * This setter is protected and takes the wider TotpProvisionResult, so subclasses can store an
     * escape request here that create would not accept.
     */
    protected void setUnprotectedProvisionOutput(TotpProvisionResult v) {
        mUnprotectedProvisionOutput = v;
    }

    protected void setSecretToLock(String v) {
        mSecretToLock = v;
    }

    /**
     * Both fields stay null until set. create annotates both of its arguments non-null.
     */
    private TotpProvisionResult mUnprotectedProvisionOutput;
    private String mSecretToLock;
}
