/*
 * Factories for promotion inputs. Each factory sets exactly one of three things: a control
 * request, a selected authenticator, or an escape request built from an option and session data.
 */
package com.ts.mobile.sdk.impl;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.ActionEscapeOption;
import com.ts.mobile.sdk.AuthenticatorDescription;
import com.ts.mobile.sdk.PromotionControlRequest;
import com.ts.mobile.sdk.PromotionInput;

import org.json.JSONObject;

public class PromotionInputImpl extends PromotionInput {

    /**
     * Reports true only when a control request has been set, which the other two factories do not
     * do.
     */
    @Override
    public Boolean isControlRequest() {
        return getControlRequest() != null;
    }

    public static PromotionInput createControlResponseImpl(@NonNull PromotionControlRequest promotionControlRequest) {

        PromotionInput result = new PromotionInputImpl();
        result.setControlRequest(promotionControlRequest);
        return result;
    }

    public static PromotionInput createAuthenticatorDescriptionImpl(@NonNull AuthenticatorDescription selectedAuthenticator) {

        PromotionInput result = new PromotionInputImpl();
        result.setSelectedAuthenticator(selectedAuthenticator);
        return result;
    }

    public static PromotionInput createEscapeRequestImpl(ActionEscapeOption escapeInput, JSONObject escapeSessionData) {
        PromotionInput result = new PromotionInputImpl();
        // Wraps the escape option and its JSON session data in an ActionEscapeRequestImpl. Neither
        // value is checked for null here.
        result.setActionEscapeRequest(new ActionEscapeRequestImpl(escapeInput, escapeSessionData));
        return result;
    }
}
