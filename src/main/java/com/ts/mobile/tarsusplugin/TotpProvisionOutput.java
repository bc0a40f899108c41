package com.ts.mobile.tarsusplugin;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Output of a TOTP provisioning.
 */
public abstract class TotpProvisionOutput extends TotpProvisionResult {
    /**
     * finalize(JSONObject) overloads Object.finalize() rather than overriding it, so the garbage
     * collector never calls it. Callers must invoke it themselves after assertion or storage,
     * passing null on failure.
     */
    public static String __tarsusInterfaceName = "TotpProvisionOutput";

    /**
     * Assertion data of the resulting provisioning. Only available in case TOTP was provisioned.
     *
     * @return - JSONObject
     */
    public JSONObject getAssertionData() {
        // This is set only when TOTP was provisioned and is null otherwise.
        return mAssertionData;
    }

    /**
     * Stored data of the resulting provisioning. May be available if TOTP was provisioned.
     *
     * @return - JSONObject
     */
    public JSONObject getStoredData() {
        // Stored data may be null even after a successful provisioning.
        return mStoredData;
    }

    /**
     * Finalizes a TOTP key storage. Must be called after either TOTP key assertion (e.g, posting assertion data to server)
     * or storage (i.e, writing to vault, both assertion and storage data). If was provisioned, must be called once operation is completed and based on its result.
     *
     * @param interactionResult - Result of the interaction with the server. Null in case of failure. Unspecified in case nothing to
     * finalize (typically because neither TOTP key assertion or storage data are defined). Otherwise,
     * this will be set to the interaction result object.
     */
    public abstract void finalize(@Nullable JSONObject interactionResult);

    public void setAssertionData(JSONObject v) {
        mAssertionData = v;
    }

    public void setStoredData(JSONObject v) {
        mStoredData = v;
    }

    private JSONObject mAssertionData;
    private JSONObject mStoredData;
}
