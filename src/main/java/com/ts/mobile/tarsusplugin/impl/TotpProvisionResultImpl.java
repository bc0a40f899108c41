package com.ts.mobile.tarsusplugin.impl;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.ActionEscapeRequest;
import com.ts.mobile.tarsusplugin.TotpProvisionEscapeRequest;
import com.ts.mobile.tarsusplugin.TotpProvisionResult;

public class TotpProvisionResultImpl extends TotpProvisionResult {

    /**
     * The escape request form of the provisioning output.
     */
    public static class TotpProvisionEscapeRequestImpl extends TotpProvisionEscapeRequest {
        public TotpProvisionEscapeRequestImpl(ActionEscapeRequest escapeRequest) {
            setEscapeRequest(escapeRequest);
        }
    }

    public static TotpProvisionResult createEscapeRequestImpl(@NonNull ActionEscapeRequest escapeRequest) {
        return new TotpProvisionEscapeRequestImpl(escapeRequest);
    }
}
