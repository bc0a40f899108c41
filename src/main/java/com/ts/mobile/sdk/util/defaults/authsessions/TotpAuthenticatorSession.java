/*
 * Drives a TOTP step through alert dialogs and resolves the promise from promiseInput with a
 * target selection, a code submission or a cancel request. setAvailableTargets stores a non-empty
 * list and shows a chooser; picking an item completes the promise with a target selection request.
 * setTargetDevices with a non-empty list shows the code entry dialog, which also shows the
 * challenge value when one was set and is not in QR format. All dialog callbacks complete the same
 * promise field, so promiseInput must be called before any button is pressed, and each call
 * replaces the previous promise.
 */
package com.ts.mobile.sdk.util.defaults.authsessions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ts.common.internal.core.logger.Log;
import com.ts.mobile.sdk.ControlRequest;
import com.ts.mobile.sdk.ControlRequestType;
import com.ts.mobile.sdk.InputOrControlResponse;
import com.ts.mobile.sdk.TargetBasedAuthenticatorInput;
import com.ts.mobile.sdk.TotpChallenge;
import com.ts.mobile.sdk.TotpChallengeFormatQr;
import com.ts.mobile.sdk.TotpInput;
import com.ts.mobile.sdk.TotpInputCodeSubmission;
import com.ts.mobile.sdk.TotpTarget;
import com.ts.mobile.sdk.UIAuthenticatorSessionTotp;
import com.ts.mobile.sdk.util.PromiseFuture;

import java.util.List;

/**
 * This class shows the Totp authenticator dialog box using the default UI handler session of the application.
 */
public class TotpAuthenticatorSession
    extends ATextualAuthenticatorSession<TargetBasedAuthenticatorInput<TotpInput, TotpTarget>>
    implements UIAuthenticatorSessionTotp {

    /**
     * For logging.
     */
    private static final String TAG = TotpAuthenticatorSession.class.getCanonicalName();

    /**
     * The list last accepted by setAvailableTargets; both showTargets and the "Change target"
     * button read it.
     */
    private List<TotpTarget> targets;
    /**
     * The target picked in the chooser; it is used to build the selection request.
     */
    private TotpTarget target;
    @Nullable
    private TotpChallenge challenge;
    private PromiseFuture<InputOrControlResponse<TargetBasedAuthenticatorInput<TotpInput, TotpTarget>>, Void> promise;

    /**
     * Constructor
     *
     * @param parentContainer container the UI is attached to
     */
    public TotpAuthenticatorSession(final ViewGroup parentContainer) {

        super(parentContainer);
    }

    @Override
    public void setChallenge(@Nullable TotpChallenge totpChallenge) {

        if (totpChallenge == null) {
            Log.e(TAG, "setChallenge() are null");
            return;
        }

        Log.e(TAG, "setChallenge() " + totpChallenge.toString());
        this.challenge = totpChallenge;
    }

    @Override
    public PromiseFuture<InputOrControlResponse<TargetBasedAuthenticatorInput<TotpInput, TotpTarget>>, Void> promiseInput() {

        promise = new PromiseFuture<>();
        return promise;
    }

    @Override
    public void endSession() {
        super.endSession();
        Toast.makeText(mView.getContext(), "Session finished", Toast.LENGTH_SHORT).show();
        Log.e(TAG, "TOTP finished");
    }

    @Override
    public void setTargetDevices(@Nullable List<TotpTarget> totpTargets) {

        // Only whether the list is empty matters here: its contents are not stored. A null or
        // empty list is only logged and no dialog opens.
        if (totpTargets == null || totpTargets.isEmpty()) {
            Log.e(TAG, "setTargetDevices() targets are null");
        } else {
            showInput();
        }
    }

    @Override
    public void setAvailableTargets(@Nullable List<TotpTarget> totpTargets) {
        // Null and empty lists both show the "No devices" toast and leave targets at its previous
        // value.
        if (totpTargets == null) {
            Log.e(TAG, "setAvailableTargets() targets are null");
            Toast.makeText(mView.getContext(), "No devices", Toast.LENGTH_SHORT).show();
        } else {
            if (totpTargets.isEmpty()) {
                Log.e(TAG, "setAvailableTargets() targets are empty");
                Toast.makeText(mView.getContext(), "No devices", Toast.LENGTH_SHORT).show();
            } else {
                targets = totpTargets;
                showTargets();
            }
        }
    }

    protected void showTargets() {
        // Item i of the dialog shows the description of targets.get(i), so which in onClick
        // indexes the same list.
        String[] descr = new String[targets.size()];
        for (int i = 0; i < targets.size(); ++i) {
            descr[i] = targets.get(i).getDescription();
        }

        setDialogBuilder(getDialog("Available Targets")
                .setItems(descr,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                target = targets.get(which);
                                promise.complete(InputOrControlResponse.createInputResponse(TargetBasedAuthenticatorInput.createTargetSelectionRequest(target)));
                                dialog.dismiss();
                            }
                        })
                .show());
    }

    protected void showInput() {
        LinearLayout ll = new LinearLayout(mView.getContext());
        ll.setOrientation(LinearLayout.VERTICAL);
        // The challenge text is shown only when a challenge exists and its format is not QR.
        if (challenge != null && !(challenge.getFormat() instanceof TotpChallengeFormatQr)) {
            TextView v = new TextView(mView.getContext());
            v.setText("Challenge: " + challenge.getValue());
            ll.addView(v);
        }

        final EditText etCode = new EditText(mView.getContext());
        etCode.setHint("Your code");
        ll.addView(etCode);
        setDialogBuilder(getDialog("Set code")
                .setView(ll)
                .setPositiveButton("Send",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The code is sent as typed, with no format or length check.
                                String code = etCode.getText().toString();
                                promise.complete(InputOrControlResponse.createInputResponse(TargetBasedAuthenticatorInput.createAuthenticatorInput(TotpInputCodeSubmission.createTotpCodeSubmission(code))));
                                dialog.dismiss();
                            }
                        })
                .setNeutralButton("Change target",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Reopens the chooser built from targets without completing the
                                // promise; a pick there then completes it with a selection
                                // request.
                                showTargets();
                            }
                        })
                .show());
    }

    /*
     * Method creates an input dialog prepared for TOTP to use
     * @param title the title to use in the dialog
     * @return the alert dialog builder
     */
    protected AlertDialog.Builder getDialog(String title) {

        // Shared builder for both dialogs. Its Cancel button completes the promise with
        // CancelAuthenticator. setCancelable(false) means back presses and outside touches cannot
        // close the dialog without one of its buttons producing a result.
        return new AlertDialog.Builder(getView().getContext())
                .setTitle(title)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancel();
                        dialog.dismiss();
                    }
                })
                .setCancelable(false);
    }

    private void cancel() {
        // Completes whichever promise promiseInput created last.
        promise.complete(InputOrControlResponse.createControlResponse(ControlRequest.create(ControlRequestType.CancelAuthenticator)));
    }
}
