/*
 * Supplies fingerprint input immediately and shows custom recovery dialogs for two kinds of
 * authentication error. promiseInput returns an already-completed promise that carries a fixed
 * prompt text, so no user interaction happens in that method. promiseRecoveryForError chooses a
 * dialog title for external-configuration errors and for invalidated errors, then lists the
 * offered recovery options by name. It completes with the option the user taps. Any other error
 * code is passed on to the base class.
 */
package com.ts.mobile.sdk.util.defaults.authsessions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationErrorCode;
import com.ts.mobile.sdk.AuthenticationErrorProperty;
import com.ts.mobile.sdk.AuthenticationErrorPropertySymbol;
import com.ts.mobile.sdk.AuthenticationErrorRecovery;
import com.ts.mobile.sdk.FingerprintInput;
import com.ts.mobile.sdk.InputOrControlResponse;
import com.ts.mobile.sdk.util.PromiseFuture;

import java.util.ArrayList;
import java.util.List;

/**
 * Authenticator session for Fingerprint authenticator.
 */
public class FingerprintAuthenticatorSession extends AAuthenticatorSessionBase<FingerprintInput> {

    /**
     * Default constructor.
     * @param view the Control view.
     */
    public FingerprintAuthenticatorSession(ViewGroup view) {
        super(view);
    }

    @NonNull
    @Override
    public PromiseFuture<InputOrControlResponse<FingerprintInput>, Void> promiseInput() {
        final PromiseFuture<InputOrControlResponse<FingerprintInput>, Void> ret = new PromiseFuture<>();
        // The promise is completed before it is returned, so the caller never waits on this
        // session for the input object.
        ret.complete(InputOrControlResponse.createInputResponse(FingerprintInput.create("Touch the sensor to continue")));
        return ret;
    }

    @NonNull
    @Override
    public PromiseFuture<AuthenticationErrorRecovery, Void> promiseRecoveryForError(@NonNull AuthenticationError error, @NonNull final List<AuthenticationErrorRecovery> recoveryOptions, @NonNull AuthenticationErrorRecovery defaultRecovery) {
        final PromiseFuture<AuthenticationErrorRecovery, Void> ret = new PromiseFuture<>();

        String title = null;
        // The labels are the enum names, in the same order as recoveryOptions, so the index of the
        // tapped item maps straight back to the list.
        List<String> options = new ArrayList<>(recoveryOptions.size());
        for (AuthenticationErrorRecovery r : recoveryOptions) {
            options.add(r.name());
        }

        if (error.getErrorCode() == AuthenticationErrorCode.AuthenticatorExternalConfigError) {
            AuthenticationErrorPropertySymbol propValue = error.getPublicSymbolicProperty(AuthenticationErrorProperty.AuthenticatorExternalConfigErrorReason);
            // A missing reason is treated the same as non-enrolled biometrics. An unrecognised
            // reason falls back to the error's own message.
            if (propValue == null || propValue == AuthenticationErrorPropertySymbol.AuthenticatorExternalConfigErrorReasonBiometricsNotEnrolled) {
                title = "Please check fingerprint enrollment in the device settings";
            } else if (propValue == AuthenticationErrorPropertySymbol.AuthenticatorExternalConfigErrorReasonBiometricsOsLockTemporary) {
                title = "Fingerprint is temporarily locked by the OS, please wait";
            } else if (propValue == AuthenticationErrorPropertySymbol.AuthenticatorExternalConfigErrorReasonBiometricsOsLockPermanent) {
                title = "Fingerprint is locked by the OS, please check device settings.";
            } else {
                title = error.getMessage();
            }
        } else if (error.getErrorCode() == AuthenticationErrorCode.AuthenticatorInvalidated) {
            title = "Fingerprint authenticator must be re-registered in order to be used in authentication flow";
        } else {
            // Only the two handled codes reach the dialog below. All other codes use the base
            // recovery, which receives the same arguments unchanged.
            return super.promiseRecoveryForError(error, recoveryOptions, defaultRecovery);
        }

        // The dialog cannot be cancelled, so the promise completes only when an item is tapped.
        // The shown dialog, the result of the whole chain, is kept in the inherited dialogBuilder
        // field.
        dialogBuilder = new AlertDialog.Builder(getView().getContext())
                .setTitle(title)
                .setCancelable(false)
                .setItems(options.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ret.complete(recoveryOptions.get(which));
                    }
                })
                .show();
        return ret;
    }
}
