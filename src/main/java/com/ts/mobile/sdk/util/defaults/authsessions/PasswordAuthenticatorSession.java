/*
 * Collects a password through the shared textual input flow and wraps the outcome in a promise.
 * promiseInput creates a fresh promise per call and requests input of type Password from the base
 * class. It completes the promise either with a password input built from the submitted text or
 * with a cancel-authenticator control request.
 */
package com.ts.mobile.sdk.util.defaults.authsessions;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.AuthenticatorType;
import com.ts.mobile.sdk.ControlRequest;
import com.ts.mobile.sdk.ControlRequestType;
import com.ts.mobile.sdk.InputOrControlResponse;
import com.ts.mobile.sdk.PasswordInput;
import com.ts.mobile.sdk.util.PromiseFuture;

/**
 * Default Password authenticator session.
 * <p>
 * Shows an {@link android.app.AlertDialog} with a text input, expecting for a password to be entered.
 */
public class PasswordAuthenticatorSession extends ATextualAuthenticatorSession<PasswordInput> {

    /**
     * Default constructor.
     * @param view the Control view.
     */
    public PasswordAuthenticatorSession(ViewGroup view) {
        super(view);
    }

    @NonNull
    @Override
    public PromiseFuture<InputOrControlResponse<PasswordInput>, Void> promiseInput() {
        // The promise is returned before the user answers; the listener callbacks below complete
        // it once the user submits or cancels.
        final PromiseFuture<InputOrControlResponse<PasswordInput>, Void> result = new PromiseFuture<>();

        getInputForTextualAuthenticator(AuthenticatorType.Password, new OnInputTextListener() {
            @Override
            public void onSecretSubmitted(final String secret) {
                result.complete(InputOrControlResponse.createInputResponse(PasswordInput.create(secret)));
            }

            @Override
            public void onCancelSelected() {
                // Cancelling ends this authenticator through a control request instead of
                // submitting any password input.
                result.complete(InputOrControlResponse.createControlResponse(
                        ControlRequest.create(ControlRequestType.CancelAuthenticator)));
            }
        });
        return result;
    }
}
