package com.ts.mobile.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.impl.PromotionInputImpl;

import org.json.JSONObject;

/**
 * The user's response to a registration promotion.
 */
public abstract class PromotionInput {
    public static String __tarsusInterfaceName = "PromotionInput";

    public abstract Boolean isControlRequest();

    /**
     * Control request of the response.
     */
    private PromotionControlRequest mControlRequest;

    public PromotionControlRequest getControlRequest() {
        return mControlRequest;
    }

    public void setControlRequest(PromotionControlRequest controlRequest) {
        mControlRequest = controlRequest;
    }

    /**
     * Authenticator the user chose to register.
     */
    private AuthenticatorDescription mSelectedAuthenticator;

    public AuthenticatorDescription getSelectedAuthenticator() {
        return mSelectedAuthenticator;
    }

    public void setSelectedAuthenticator(AuthenticatorDescription selectedAuthenticator) {
        mSelectedAuthenticator = selectedAuthenticator;
    }

    /**
     * Escape action request.
     */
    private ActionEscapeRequest mActionEscapeRequest;

    public ActionEscapeRequest getActionEscapeRequest() {
        return mActionEscapeRequest;
    }

    public void setActionEscapeRequest(ActionEscapeRequest actionEscapeRequest) {
        mActionEscapeRequest = actionEscapeRequest;
    }

    /**
     * Create control response
     * @param controlRequest Control request operation.
     * @return new promotion input
     */
    public static PromotionInput createControlResponse(@NonNull PromotionControlRequest controlRequest) {
        return PromotionInputImpl.createControlResponseImpl(controlRequest);
    }

    /**
     * Create authenticator selection response
     * @param selectedAuthenticator Authenticator chosen for registration.
     * @return new promotion input
     */
    public static PromotionInput createAuthenticatorDescription(@NonNull AuthenticatorDescription selectedAuthenticator) {
        return PromotionInputImpl.createAuthenticatorDescriptionImpl(selectedAuthenticator);
    }

    /**
     * Create escape request
     * @param option Escape option.
     * @param meta metadata
     * @return new promotion input
     */
    public static PromotionInput createEscapeRequest(@NonNull ActionEscapeOption option, @Nullable JSONObject meta) {
        return PromotionInputImpl.createEscapeRequestImpl(option, meta);
    }
}
