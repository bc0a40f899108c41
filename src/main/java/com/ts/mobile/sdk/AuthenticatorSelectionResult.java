/*
 * Carries a user's authenticator-selection outcome: a result type plus an optional chosen
 * authenticator, its parameters, or an escape request. Each outcome has a static factory that
 * hands construction to AuthenticatorSelectionResultImpl, so callers get instances through the
 * factories rather than by subclassing. The setters store values without checks, and nothing here
 * links the result type to which other fields are set, so consumers should branch on getResultType
 * before reading the rest.
 */
package com.ts.mobile.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.impl.AuthenticatorSelectionResultImpl;

import java.util.List;

import org.json.JSONObject;

/**
 * Session engine  processes the AuthenticatorSelectionResult to determine if and how to proceed.
 */
public abstract class AuthenticatorSelectionResult {

    /**
     * Static name string for the type; being static, one value is shared by every subclass and
     * instance.
     */
    public static String __tarsusInterfaceName = "AuthenticatorSelectionResult";

    /**
     * Specifies the result type.
     */
    private AuthenticatorSelectionResultType mResultType;
    public AuthenticatorSelectionResultType getResultType() {return
            mResultType;}
    /**
     * No validation here: null, or a type that disagrees with the other fields, is accepted.
     */
    public void setResultType(AuthenticatorSelectionResultType resultType) {
        mResultType = resultType;
    }



    /**
     * Specifies the selected authenticator. Should be provided only if AuthenticatorSelectionResultType is SelectAuthenticator.
     */
    private AuthenticatorDescription mSelectedAuthenticator;

    public AuthenticatorDescription getSelectedAuthenticator() {
        return mSelectedAuthenticator;
    }
    public void setSelectedAuthenticator(AuthenticatorDescription selectedAuthenticator) {
        mSelectedAuthenticator = selectedAuthenticator;
    }



    /**
     * Selected authentication parameters. Should be provided only if AuthenticatorSelectionResultType is SelectAuthenticator.
     */
    private List<AuthenticationActionParameter> mSelectedAuthenticationParameters;

    public List<AuthenticationActionParameter> getSelectedAuthenticationParameters() {
        return mSelectedAuthenticationParameters;
    }
    /**
     * Stores the caller's list reference as is, so later changes to that list show through the
     * getter.
     */
    public void setSelectedAuthenticationParameters(List<AuthenticationActionParameter> selectedAuthenticationParameters) {
        mSelectedAuthenticationParameters = selectedAuthenticationParameters;
    }



    /**
     * Action escape option to execute. Should be provided only if AuthenticatorSelectionResultType is Escape.
     */
    private ActionEscapeRequest mActionEscapeRequest;

    public ActionEscapeRequest getActionEscapeRequest() {
        return mActionEscapeRequest;
    }
    public void setActionEscapeRequest(ActionEscapeRequest actionEscapeRequest) {
        mActionEscapeRequest = actionEscapeRequest;
    }


    public static AuthenticatorSelectionResult createAbortRequest() {
    return AuthenticatorSelectionResultImpl.createAbortRequestImpl();
}
    /**
     * option must not be null while meta may be; both go straight to the impl factory.
     */
    public static AuthenticatorSelectionResult createEscapeRequest(@NonNull ActionEscapeOption option, @Nullable JSONObject meta) {
    return AuthenticatorSelectionResultImpl.createEscapeRequestImpl(option, meta);
}
    public static AuthenticatorSelectionResult createSelectionRequest(@NonNull AuthenticatorDescription authenticator) {
    return AuthenticatorSelectionResultImpl.createSelectionRequestImpl(authenticator);
}
    /**
     * Like createSelectionRequest, but also passes a parameter list, which must not be null.
     */
    public static AuthenticatorSelectionResult createParameterizedSelectionRequest(@NonNull AuthenticatorDescription authenticator, @NonNull List<AuthenticationActionParameter> parameters) {
    return AuthenticatorSelectionResultImpl.createParameterizedSelectionRequestImpl(authenticator, parameters);
}
}
