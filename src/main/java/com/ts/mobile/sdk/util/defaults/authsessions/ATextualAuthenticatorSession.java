/*
 * Asks for a single line of text in a non-cancelable dialog and reports the result to an
 * OnInputTextListener. The authenticator-typed path accepts only Password, Pincode and Otp, while
 * getInputForTextualBuilder takes any title. Both show the dialog and store it with
 * setDialogBuilder, so the base endSession dismisses it when the session ends.
 */
package com.ts.mobile.sdk.util.defaults.authsessions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ts.mobile.sdk.AuthenticatorType;
import com.ts.mobile.sdk.InputResponseType;

/**
 * Set of reusable helper methods for the textual authenticators, capturing input from the user with
 * a popup
 * @param <T> Input Response Type
 */
public abstract class ATextualAuthenticatorSession<T extends InputResponseType> extends AAuthenticatorSessionBase<T> {

    public ATextualAuthenticatorSession(ViewGroup view) {
        super(view);
    }

    /**
     * gets the input for these textual authenticators: Password,Pincode,Otp
     * @param authenticatorType the authenticator type
     * @param listener the callback listener
     */
    protected void getInputForTextualAuthenticator(AuthenticatorType authenticatorType, OnInputTextListener listener) {
        // Storing the shown dialog lets endSession and getDialogBuilder dismiss it later.
        setDialogBuilder(getInputForTextualAuthenticatorBuilder(authenticatorType, listener).show());
    }

    protected  AlertDialog.Builder getInputForTextualAuthenticatorBuilder(AuthenticatorType authenticatorType, OnInputTextListener listener) {
        // The three types fall through to the same single-field dialog; any other type throws
        // UnsupportedOperationException.
        switch (authenticatorType) {
            case Password:
            case Pincode:
            case Otp:
                final EditText input = new EditText(getView().getContext());
                input.setHint(getInputHint(authenticatorType));
                // Returned unshown so callers can adjust the builder before showing; the title is
                // the current session mode name.
                return new AlertDialog.Builder(getView().getContext())
                        .setTitle(getMode().name())
                        .setView(input)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The field is read only when OK is pressed, so the latest text is
                                // submitted, possibly an empty string.
                                final String text = input.getText().toString();
                                listener.onSecretSubmitted(text);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onCancelSelected();
                            }
                        })
                        .setCancelable(false);
            default:
                throw new UnsupportedOperationException("unhandled authenticator: " + authenticatorType);
        }
    }

    /**
     * Same dialog as the typed builder but titled with the given text, with no hint and no
     * authenticator-type check.
     */
    protected void getInputForTextualBuilder(String text, OnInputTextListener listener) {
        final EditText input = new EditText(getView().getContext());
        setDialogBuilder(new AlertDialog.Builder(getView().getContext())
                .setTitle(text)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String text = input.getText().toString();
                        listener.onSecretSubmitted(text);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancelSelected();
                    }
                })
                .setCancelable(false).show());
    }

    /**
     * The default hint is the authenticator type's enum name; overrides can supply other text.
     */
    protected String getInputHint(AuthenticatorType authenticatorType) {
        return authenticatorType.name();
    }

    protected interface OnInputTextListener {
        void onCancelSelected();
        void onSecretSubmitted(String text);
    }
}
