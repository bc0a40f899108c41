/*
 * Builds the answer to an authenticator-selection step in one of three forms: a chosen
 * authenticator with its action parameters, an abort, or an escape that carries an escape request.
 * Each form is marked by its result type. The constructors set that type, except for escape, where
 * the factory overwrites it after construction. The static factories are thin entry points that
 * pick the matching constructor.
 */
package com.ts.mobile.sdk.impl;

import com.ts.mobile.sdk.ActionEscapeOption;
import com.ts.mobile.sdk.AuthenticationActionParameter;
import com.ts.mobile.sdk.AuthenticatorDescription;
import com.ts.mobile.sdk.AuthenticatorSelectionResult;
import com.ts.mobile.sdk.AuthenticatorSelectionResultType;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class AuthenticatorSelectionResultImpl extends AuthenticatorSelectionResult {
    public AuthenticatorSelectionResultImpl(
        AuthenticatorDescription selectedAuthenticator
    ) {
        // Passes a fresh empty list, so a plain selection carries an empty parameter list rather
        // than null.
        this(selectedAuthenticator, new LinkedList<>());
    }

    public AuthenticatorSelectionResultImpl(
        AuthenticatorDescription selectedAuthenticator,
        List<AuthenticationActionParameter> selectedAuthenticationParameters
    ) {
        // Stores the authenticator, then the SelectAuthenticator type, then the parameters; the
        // caller's list is handed on as given.
        setSelectedAuthenticator(selectedAuthenticator);
        setResultType(AuthenticatorSelectionResultType.SelectAuthenticator);
        setSelectedAuthenticationParameters(selectedAuthenticationParameters);
    }

    /**
     * With no arguments the result means abort, and both the authenticator and the parameters stay
     * unset.
     */
    public AuthenticatorSelectionResultImpl() {
        setResultType(AuthenticatorSelectionResultType.Abort);
    }

    public static AuthenticatorSelectionResult createAbortRequestImpl() {
        return new AuthenticatorSelectionResultImpl();
    }

    public static AuthenticatorSelectionResult createSelectionRequestImpl(
            AuthenticatorDescription selectedAuthenticator
    ) {
        return new AuthenticatorSelectionResultImpl(selectedAuthenticator);
    }

    public static AuthenticatorSelectionResult createParameterizedSelectionRequestImpl(
        AuthenticatorDescription selectedAuthenticator,
        List<AuthenticationActionParameter> selectedAuthenticationParameters
    ) {
        return new AuthenticatorSelectionResultImpl(
            selectedAuthenticator,
            selectedAuthenticationParameters
        );
    }

    public static AuthenticatorSelectionResult createEscapeRequestImpl(
        ActionEscapeOption escape,
        JSONObject parameters
    ) {
        // Starts from the abort constructor and then replaces its type with Escape. The type must
        // be overwritten after construction, or the result would still read as an abort.
        AuthenticatorSelectionResult escapeRequest = new AuthenticatorSelectionResultImpl();
        escapeRequest.setResultType(AuthenticatorSelectionResultType.Escape);
        escapeRequest.setActionEscapeRequest(new ActionEscapeRequestImpl(escape, parameters));

        return escapeRequest;
    }
}
