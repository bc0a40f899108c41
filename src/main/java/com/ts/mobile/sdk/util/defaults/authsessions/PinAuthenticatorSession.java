/*
 * Collects a PIN through the textual input dialog of ATextualAuthenticatorSession and turns the
 * user's action into the promise returned by promiseInput. Each promiseInput call creates its own
 * promise. Submitting completes it with the entered text as a PinInput, and cancelling completes
 * it with a CancelAuthenticator control request. The length given to the constructor feeds only
 * the hint text.
 */
package com.ts.mobile.sdk.util.defaults.authsessions;

import android.view.ViewGroup;

import com.ts.mobile.sdk.AuthenticatorType;
import com.ts.mobile.sdk.ControlRequest;
import com.ts.mobile.sdk.ControlRequestType;
import com.ts.mobile.sdk.InputOrControlResponse;
import com.ts.mobile.sdk.PinInput;
import com.ts.mobile.sdk.util.PromiseFuture;

import java.util.Locale;

/**
 * This class shows the Pin authenticator dialog box using the default UI handler session of the application.
 */
public class PinAuthenticatorSession extends ATextualAuthenticatorSession<PinInput> {
    /**
     * For logging.
     */
    private static final String TAG = PinAuthenticatorSession.class.getCanonicalName();
    /**
     * Expected number of digits. It is used only in the hint and is never checked against the
     * entered PIN.
     */
    private int length;

    public PinAuthenticatorSession(final ViewGroup parentContainer, int length) {
        super(parentContainer);
        this.length = length;
    }

    @Override
    public PromiseFuture<InputOrControlResponse<PinInput>, Void> promiseInput() {
        final PromiseFuture<InputOrControlResponse<PinInput>, Void> result = new PromiseFuture<>();
        getInputForTextualAuthenticator(AuthenticatorType.Pincode, new OnInputTextListener() {
            @Override
            public void onSecretSubmitted(String data) {
                // The text is passed on as submitted, with no check of its length or characters.
                result.complete(InputOrControlResponse.createInputResponse(PinInput.create(data)));
            }

            @Override
            public void onCancelSelected() {
                result.complete(InputOrControlResponse.createControlResponse(ControlRequest.create(ControlRequestType.CancelAuthenticator)));
            }
        });

        return result;
    }

    // Hint length
    @Override
    protected String getInputHint(AuthenticatorType authenticatorType) {
        // With Pincode and length 6 this yields "Pincode (6 digits)"; Locale.US keeps the number
        // formatting the same on any device locale.
        return String.format(Locale.US, "%s (%d digits)", authenticatorType.name(), length);
    }
}
