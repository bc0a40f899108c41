/*
 * A TOTP provisioning result variant whose only data is an action escape request, stored and read
 * through a public setter and getter.
 */
package com.ts.mobile.tarsusplugin;

import com.ts.mobile.sdk.ActionEscapeRequest;

/**
 * Output of a TOTP provisioning.
 */
public abstract class TotpProvisionEscapeRequest extends TotpProvisionResult {
    public static String __tarsusInterfaceName = "TotpProvisionEscapeRequest";

    /**
     * The escape request.
     *
     * @return - ActionEscapeRequest
     */
    public ActionEscapeRequest getEscapeRequest() {
        // Null until setEscapeRequest is called.
        return mEscapeRequest;
    }

    public void setEscapeRequest(ActionEscapeRequest v) {
        mEscapeRequest = v;
    }

    private ActionEscapeRequest mEscapeRequest;
}
