/*
 * Factory for a redirect input that wraps the caller's chosen redirect response type in a new
 * RedirectInputImpl.
 */
package com.ts.mobile.sdk.impl;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.RedirectInput;
import com.ts.mobile.sdk.RedirectResponseType;

public class RedirectInputImpl extends RedirectInput {
    public static RedirectInput createImpl(@NonNull RedirectResponseType redirectResponse) {
        RedirectInput result = new RedirectInputImpl();
        result.setRedirectResponse(redirectResponse);
        return result;
    }
}
