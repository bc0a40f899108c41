package com.ts.mobile.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.impl.RedirectInputImpl;

import org.json.JSONObject;

/**
 * The user's response to a policy redirect.
 */
public abstract class RedirectInput {

    public static String __tarsusInterfaceName = "RedirectInput";

    /**
     * Whether to follow the redirect or to cancel it.
     */
    private RedirectResponseType mRedirectResponse;

    public RedirectResponseType getRedirectResponse() {
        return mRedirectResponse;
    }

    public void setRedirectResponse(RedirectResponseType redirectResponse) {
        mRedirectResponse = redirectResponse;
    }

    /**
     * Parameters that override the additional parameters of the policy redirected to.
     */
    private JSONObject mAdditionalParametersOverride;

    @Nullable
    public JSONObject getAdditionalParametersOverride() {
        return mAdditionalParametersOverride;
    }

    public void setAdditionalParametersOverride(@Nullable JSONObject additionalParametersOverride) {
        mAdditionalParametersOverride = additionalParametersOverride;
    }

    /**
     * Create redirect response
     * @param redirectResponse response to the redirect.
     * @return new redirect input
     */
    public static RedirectInput create(@NonNull RedirectResponseType redirectResponse) {
        return RedirectInputImpl.createImpl(redirectResponse);
    }
}
