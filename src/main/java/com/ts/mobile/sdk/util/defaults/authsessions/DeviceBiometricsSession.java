/*
 * Supplies a device biometrics session that provides the prompt strings at once and shows its own
 * recovery dialog for biometric configuration and invalidation errors. promiseInput completes
 * immediately with prompt title, subtitle, description and negative button text from string
 * resources. promiseRecoveryForError handles AuthenticatorExternalConfigError and
 * AuthenticatorInvalidated with a non-cancelable list of the offered recoveries, and sends every
 * other error to the base menu. The empty showErrorMessage silences the base retry toast.
 */
package com.ts.mobile.sdk.util.defaults.authsessions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationErrorCode;
import com.ts.mobile.sdk.AuthenticationErrorProperty;
import com.ts.mobile.sdk.AuthenticationErrorPropertySymbol;
import com.ts.mobile.sdk.AuthenticationErrorRecovery;
import com.ts.mobile.sdk.DeviceBiometricsInput;
import com.ts.mobile.sdk.InputOrControlResponse;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceBiometricsSession extends AAuthenticatorSessionBase<DeviceBiometricsInput> {

    public DeviceBiometricsSession(ViewGroup view) {
        super(view);
    }

    @Override
    public PromiseFuture<InputOrControlResponse<DeviceBiometricsInput>, Void> promiseInput() {
        // The promise is completed before it is returned, so the caller receives the prompt text
        // without waiting on any dialog.
        final PromiseFuture<InputOrControlResponse<DeviceBiometricsInput>, Void> prom = new PromiseFuture<>();
        final Context context = mView.getContext();
        final InputOrControlResponse<DeviceBiometricsInput> inputOrControlResponse = InputOrControlResponse.createInputResponse(
                DeviceBiometricsInput.createFull(
                        context.getString(R.string._TS_biometric_prompt_title),
                        context.getString(R.string._TS_biometric_prompt_subtitle),
                        context.getString(R.string._TS_biometric_prompt_description),
                        context.getString(R.string._TS_biometric_prompt_negative_button_title)
                ));
        prom.complete(inputOrControlResponse);
        return prom;
    }

    @Override
    public PromiseFuture<AuthenticationErrorRecovery, Void> promiseRecoveryForError(@NonNull AuthenticationError authenticationError, @NonNull List<AuthenticationErrorRecovery> recoveryOptionsList, @NonNull AuthenticationErrorRecovery currentErrorRecovery) {
        final PromiseFuture ret = new PromiseFuture();

        // Names are added in list order so the index passed to onClick maps back to the same
        // recovery, e.g. which = 1 picks the second offered option.
        final List<String> values = new ArrayList<>(recoveryOptionsList.size());
        for(final AuthenticationErrorRecovery recovery : recoveryOptionsList){
            values.add(recovery.name());
        }

        final String msg;
        if(authenticationError.getErrorCode() == AuthenticationErrorCode.AuthenticatorExternalConfigError){
            final AuthenticationErrorPropertySymbol authenticatorExternalConfigErrorReasonSym = authenticationError.getPublicSymbolicProperty(AuthenticationErrorProperty.AuthenticatorExternalConfigErrorReason);

            // A missing reason symbol is treated the same as biometrics not enrolled.
            if(authenticatorExternalConfigErrorReasonSym == null || authenticatorExternalConfigErrorReasonSym == AuthenticationErrorPropertySymbol.AuthenticatorExternalConfigErrorReasonBiometricsNotEnrolled){
                msg = "Please check biometrics enrollment in the device settings";
            }else if(authenticatorExternalConfigErrorReasonSym == AuthenticationErrorPropertySymbol.AuthenticatorExternalConfigErrorReasonBiometricsOsLockTemporary){
                msg = "Biometrics is temporarily locked by the OS, please wait";
            }else if(authenticatorExternalConfigErrorReasonSym == AuthenticationErrorPropertySymbol.AuthenticatorExternalConfigErrorReasonBiometricsOsLockPermanent){
                msg = "Biometrics is locked by the OS, please check device settings.";
            }else{
                // Unrecognized reasons fall back to the error's own message.
                msg = authenticationError.getMessage();
            }

        }else if(authenticationError.getErrorCode() == AuthenticationErrorCode.AuthenticatorInvalidated){
            msg = "Biometric authenticator must be re-registered in order to be used in authentication flow";
        }else{
            // Other error codes use the base menu, including its immediate Fail and
            // RetryAuthenticator handling.
            return super.promiseRecoveryForError(authenticationError, recoveryOptionsList, currentErrorRecovery);
        }
        // Stored in dialogBuilder so endSession dismisses it; unlike the base menu there is no *
        // marker for the current recovery, and an item click closes the list dialog.
        dialogBuilder = new AlertDialog.Builder(getView().getContext())
                .setTitle(msg)
                .setCancelable(false)
                .setItems(values.toArray(new String[0]), new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ret.complete(recoveryOptionsList.get(which));
                    }
                }).show();
        return ret;
    }

    /**
     * Empty, so when the base retries no toast is shown.
     */
    @Override
    protected void showErrorMessage(String msg){
    }
}
