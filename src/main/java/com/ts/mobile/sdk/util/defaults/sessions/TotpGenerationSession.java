/*
 * Shows a TOTP code and collects a challenge through Android alert dialogs built on the root
 * view's context. startSession stores the session services and starts code generation. Each
 * setTotpCode call then writes the code and its remaining seconds into one text view. That view's
 * dialog is built on the first call, and its OK button finishes the session. promiseChallengeInput
 * returns a promise at once and completes it from a chooser that leads to a typed challenge, a
 * scanned QR challenge, or an abort.
 */
package com.ts.mobile.sdk.util.defaults.sessions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.ControlRequest;
import com.ts.mobile.sdk.ControlRequestType;
import com.ts.mobile.sdk.InputOrControlResponse;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.TotpChallengeInput;
import com.ts.mobile.sdk.TotpGenerationSessionServices;
import com.ts.mobile.sdk.UITotpGenerationSession;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.sdk.util.defaults.common.QrDialog;

import java.util.Locale;
import java.util.Map;

public class TotpGenerationSession implements UITotpGenerationSession {
    private static final String TAG = TotpGenerationSession.class.getCanonicalName();

    /**
     * Source of the Context for every dialog and view this session creates.
     */
    private ViewGroup mRootView;
    /**
     * Null until the first code arrives; its being null is what decides whether the code dialog
     * still has to be built.
     */
    private TextView mTextView;
    /**
     * Title for the code dialog, read only when that dialog is built, with "TOTP" used while it is
     * null, so setMessage must precede the first code to take effect.
     */
    private String mMessage;

    /**
     * Set by startSession; the code dialog's OK button calls finishSession on it, so startSession
     * must run before that button is pressed.
     */
    private TotpGenerationSessionServices mSessionServices;

    public TotpGenerationSession(ViewGroup rootView) {
        this.mRootView = rootView;
    }

    @Override
    public void startSession(@NonNull TotpGenerationSessionServices sessionServices, @Nullable PolicyAction action, @Nullable Map<String, Object> parameters) {
        Log.d(TAG, "starting TOTP generation session");
        this.mSessionServices = sessionServices;
        this.mSessionServices.startCodeGeneration();
    }

    @Override
    public void endSession() {
        // Only logs; the code dialog is not dismissed here and closes through its OK button, since
        // it cannot be cancelled.
        Log.d(TAG, "ending TOTP generation session");
    }

    @Override
    public void setMessage(@NonNull String message) {
        this.mMessage = message;
    }

    @Override
    public void setTotpCode(@NonNull String totpCode, @NonNull Integer ttl, @NonNull Integer remaining) {
        Log.d(TAG, String.format("received TOTP code: %s, ttl: %d, remaining: %d", totpCode, ttl, remaining));

        if (mTextView == null) {
            mTextView = new TextView(mRootView.getContext());
            mTextView.setGravity(Gravity.CENTER);
            new AlertDialog.Builder(mRootView.getContext())
                    .setTitle(mMessage!=null ? mMessage : "TOTP")
                    .setView(mTextView)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {@Override public void onClick(DialogInterface d, int w) {
                        mSessionServices.finishSession();
                    }})
                    .setCancelable(false)
                    .show();
        }

        // Locale.US keeps the digits ASCII and %3d pads the seconds to three places, so code
        // 123456 with 7 remaining reads "--- 123456 ---" and then "(  7 seconds to change )".
        mTextView.setText(String.format(Locale.US, "--- %s ---\n(%3d seconds to change )", totpCode, remaining));
    }

    @Override
    public PromiseFuture<InputOrControlResponse<TotpChallengeInput>, Void> promiseChallengeInput() {
        // Returned unfinished; it is completed later from a button handler on the chooser or on
        // the text or QR dialog.
        final PromiseFuture<InputOrControlResponse<TotpChallengeInput>, Void> promise = new PromiseFuture<>();

        new AlertDialog.Builder(mRootView.getContext())
                .setTitle("TOTP")
                .setPositiveButton("Textual", new DialogInterface.OnClickListener()  {@Override public void onClick(DialogInterface d, int w) {
                    showTextualChallengeInputDialog(promise);
                }})
                .setNeutralButton("QR", new DialogInterface.OnClickListener()  {@Override public void onClick(DialogInterface d, int w) {
                    showQrChallengeInputDialog(promise);
                }})
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {@Override public void onClick(DialogInterface d, int w) {
                    // Cancel answers with an AbortAuthentication control response instead of
                    // input; the text and QR dialogs do the same on their cancel paths.
                    promise.complete(InputOrControlResponse.createControlResponse(ControlRequest.create(ControlRequestType.AbortAuthentication)));
                }})
                .setCancelable(false)
                .show();

        return promise;
    }

    private void showTextualChallengeInputDialog(final PromiseFuture<InputOrControlResponse<TotpChallengeInput>, Void> _challengePromise) {
        final EditText input = new EditText(mRootView.getContext());
        input.setHint("challenge");

        new AlertDialog.Builder(mRootView.getContext())
                .setTitle("TOTP")
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {@Override public void onClick(DialogInterface d, int w) {
                    // The field text is sent as typed, with no check, so an empty field gives an
                    // empty challenge.
                    _challengePromise.complete(InputOrControlResponse.createInputResponse(TotpChallengeInput.create(input.getText().toString())));
                }})
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {@Override public void onClick(DialogInterface d, int w) {
                    _challengePromise.complete(InputOrControlResponse.createControlResponse(ControlRequest.create(ControlRequestType.AbortAuthentication)));
                }})
                .setCancelable(false)
                .show();
    }

    private void showQrChallengeInputDialog(final PromiseFuture<InputOrControlResponse<TotpChallengeInput>, Void> _challengePromise) {
        new QrDialog(mRootView, "QR", new QrDialog.QrDialogListener() {
            @Override public void onComplete(byte[] bytes) {
                // The scanned bytes are decoded with the platform default charset.
                String response = new String(bytes);
                _challengePromise.complete(InputOrControlResponse.createInputResponse(TotpChallengeInput.create(response)));
            }
            @Override public void onCancel() {
                _challengePromise.complete(InputOrControlResponse.createControlResponse(ControlRequest.create(ControlRequestType.AbortAuthentication)));
            }
        });
    }
}
