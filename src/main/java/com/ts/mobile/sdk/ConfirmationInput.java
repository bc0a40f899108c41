package com.ts.mobile.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.impl.ConfirmationInputImpl;

import org.json.JSONObject;

public abstract class ConfirmationInput {

    public static String __tarsusInterfaceName = "ConfirmationInput";

    /**
     * User clicked one of the options displayed in the UI. Index of what has been clicked is captured here.
     */
    private Integer mUserChoice;

    /**
     * Boxed Integer, so null until a choice is stored. Unboxing it directly throws
     * NullPointerException.
     */
    public Integer getUserChoice() {
        return mUserChoice;
    }

    public void setUserChoice(Integer userChoice) {
        mUserChoice = userChoice;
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
     * Create confirmation request
     * @param userChoice user choice.
     * @return new confirmation input
     */
    public static ConfirmationInput create(@NonNull Integer userChoice) {
        // The choice is an index into the options displayed in the UI. The escape request is built
        // separately by createEscapeRequest.
        return ConfirmationInputImpl.createImpl(userChoice);
    }

    /**
     * Create escape request
     * @param option Escape option.
     * @param meta metadata
     * @return new confirmation input
     */
    public static ConfirmationInput createEscapeRequest(@NonNull ActionEscapeOption option, @Nullable JSONObject meta) {
        // The escape option is required; meta may be null.
        return ConfirmationInputImpl.createEscapeRequestImpl(option, meta);
    }
}
