/*
 * Collects a FIDO2 secret through the shared textual input flow and turns the outcome into a
 * promise result. promiseInput creates a fresh promise and asks the base class for input of type
 * Fido2. It then completes the promise either with an input response wrapping the submitted text
 * or with a cancel-authenticator control request.
 */
package com.ts.mobile.sdk.util.defaults.authsessions;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.AuthenticatorType;
import com.ts.mobile.sdk.ControlRequest;
import com.ts.mobile.sdk.ControlRequestType;
import com.ts.mobile.sdk.Fido2InputResponse;
import com.ts.mobile.sdk.InputOrControlResponse;
import com.ts.mobile.sdk.util.PromiseFuture;

/**
 * Default Fido2 Authenticator session.
 * Collects a textual input for the FIDO2 authenticator.
 */
public class Fido2AuthenticatorSession extends ATextualAuthenticatorSession<Fido2InputResponse> {

    /**
     * Default constructor.
     *
     * @param view composite {@link ViewGroup} control view.
     */
    public Fido2AuthenticatorSession(final ViewGroup view) {
        super(view);
    }

    @NonNull
    @Override
    public PromiseFuture<InputOrControlResponse<Fido2InputResponse>, Void> promiseInput() {
        // A new promise is created per call and returned at once. The listener callbacks complete
        // it later, after the user submits or cancels.
        final PromiseFuture<InputOrControlResponse<Fido2InputResponse>, Void> result = new PromiseFuture<>();
        getInputForTextualAuthenticator(AuthenticatorType.Fido2, new OnInputTextListener() {
            @Override
            public void onSecretSubmitted(final String secret) {
                result.complete(InputOrControlResponse.createInputResponse(Fido2InputResponse.create(secret)));
            }

            @Override
            public void onCancelSelected() {
                // Cancel is answered with a control request rather than an input, so the
                // authenticator is cancelled instead of receiving an empty secret.
                result.complete(InputOrControlResponse.createControlResponse(ControlRequest.create(ControlRequestType.CancelAuthenticator)));
            }
        });
        return result;
    }
}
