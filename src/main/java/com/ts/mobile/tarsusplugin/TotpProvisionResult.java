package com.ts.mobile.tarsusplugin;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.ActionEscapeRequest;
import com.ts.mobile.tarsusplugin.impl.TotpProvisionResultImpl;

/**
 * Output of a TOTP provisioning.
 */
public abstract class TotpProvisionResult {
    public static String __tarsusInterfaceName = "TotpProvisionResult";

    /**
     * Output of a TOTP provisioning.<br>
     *
     * @return - TotpProvisionResult
     */
    public static TotpProvisionResult createEscapeRequest(
            @NonNull ActionEscapeRequest escapeRequest) {
        // This returns the escape-request branch of the hierarchy. Provisioning outputs are
        // TotpProvisionOutput subclasses instead.
        return TotpProvisionResultImpl.createEscapeRequestImpl(escapeRequest);
    }
}
