/*
 * Builds a FIDO2 input response that carries only a non-null display name, set through the
 * inherited setter.
 */
package com.ts.mobile.sdk.impl;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.Fido2InputResponse;

public class Fido2InputResponseImpl extends Fido2InputResponse {
    public static Fido2InputResponse createImpl(@NonNull String displayName) {
        Fido2InputResponse inputResponse = new Fido2InputResponseImpl();
        inputResponse.setDisplayName(displayName);

        return inputResponse;
    }
}
