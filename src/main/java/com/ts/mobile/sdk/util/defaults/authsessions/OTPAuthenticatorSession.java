/*
 * Runs the OTP step in two phases driven by setGeneratedOtp. While the generated format and target
 * are not both known, promiseInput asks for a target: a single possible target is selected at
 * once, and otherwise a list dialog lets the user pick one or cancel. Once both are set, it builds
 * a format label and opens either a QR scanning dialog or a text input dialog. Cancelling the text
 * input leads to a question about resending. Each call replaces the shared promise field, which
 * every dialog callback completes.
 */
package com.ts.mobile.sdk.util.defaults.authsessions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.AuthenticatorType;
import com.ts.mobile.sdk.ControlRequest;
import com.ts.mobile.sdk.ControlRequestType;
import com.ts.mobile.sdk.InputOrControlResponse;
import com.ts.mobile.sdk.OtpFormat;
import com.ts.mobile.sdk.OtpFormatExternal;
import com.ts.mobile.sdk.OtpFormatNumeric;
import com.ts.mobile.sdk.OtpFormatQr;
import com.ts.mobile.sdk.OtpInput;
import com.ts.mobile.sdk.OtpInputOtpSubmission;
import com.ts.mobile.sdk.OtpInputRequestResend;
import com.ts.mobile.sdk.OtpTarget;
import com.ts.mobile.sdk.TargetBasedAuthenticatorInput;
import com.ts.mobile.sdk.UIAuthenticatorSessionOtp;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.sdk.util.defaults.common.QrDialog;

import java.util.List;

/**
 * Default OTP authenticator session.
 * <p>
 * Without a generated OTP format and target, the user is asked to select an OTP target
 * (or the single possible target is selected directly). Once an OTP was generated, depending on its format:
 * <ul>
 *   <li> for numeric OTP formats displays a prompt with the number length as a hint in an {@link android.app.AlertDialog}
 *   rendering text input, connected to {@link OtpInputOtpSubmission#createOtpSubmission(String)}
 *   <li> for external OTP formats displays a prompt with the external data payload as a hint in an {@link android.app.AlertDialog}
 *        rendering text input, connected to {@link OtpInputOtpSubmission#createOtpSubmission(String)}
 *   <li> for QR OTP formats displays {@link com.ts.mobile.sdk.util.defaults.common.QrDialog} allowing to scan a QR code in order to
 *        submit it as an OTP.
 * </ul>
 */
public class OTPAuthenticatorSession extends ATextualAuthenticatorSession<TargetBasedAuthenticatorInput<OtpInput, OtpTarget>>
    implements UIAuthenticatorSessionOtp {

  private static final String TAG = OTPAuthenticatorSession.class.getName();
  private interface OnOTPTargetSelectionListener {
    void onTargetSelected(OtpTarget target);
    void onCancelSelected();
  }

  private interface OnOTPResendRequestListener {
    void onYesSelected();
    void onNoSelected();
  }

  /**
   * Set together with mCurrentTarget by setGeneratedOtp. promiseInput enters the OTP entry phase
   * only when both are non-null.
   */
  @Nullable
  private OtpFormat mCurrentFormat;
  @Nullable
  private OtpTarget mCurrentTarget;
  /**
   * Replaced by setAvailableTargets and read only in the target-selection phase.
   */
  private List<OtpTarget> mPossibleTargets;

  public OTPAuthenticatorSession(final ViewGroup control, List<OtpTarget> possibleTargets) {
    super(control);

    mPossibleTargets = possibleTargets;
  }

  @Override
  public void setGeneratedOtp(@Nullable OtpFormat format, @Nullable OtpTarget target) {
    mCurrentFormat = format;
    mCurrentTarget = target;
  }

  /**
   * Reassigned on every promiseInput call. The callbacks read this field rather than a local, so a
   * later call redirects completions from dialogs that are still open to the newest promise.
   */
  private PromiseFuture<InputOrControlResponse<TargetBasedAuthenticatorInput<OtpInput, OtpTarget>>, Void> promise;

  @NonNull
  @Override
  public PromiseFuture<InputOrControlResponse<TargetBasedAuthenticatorInput<OtpInput, OtpTarget>>, Void> promiseInput() {
    promise = new PromiseFuture<>();

    if (mCurrentFormat != null && mCurrentTarget != null) {
      // The label is the format's simple class name with the two fixed substrings removed. For
      // example, an OtpFormatNumeric of length 6 becomes "Numeric", and the next branch turns it
      // into "Numeric with length 6".
      String content = mCurrentFormat.getClass().getSimpleName().replace("OtpFormat", "");
      content = content.replace("JsToJavaProxy", "");
      if (mCurrentFormat instanceof OtpFormatNumeric) {
        content += " with length " + ((OtpFormatNumeric) mCurrentFormat).getOtpLength();
      } else if (mCurrentFormat instanceof OtpFormatExternal) {
        content += " with data " + ((OtpFormatExternal) mCurrentFormat).getData().toString();
      }

      // QR formats get the scanning dialog with the label. Numeric, external and any other format
      // use the text input.
      if (mCurrentFormat instanceof OtpFormatQr) {
        new QrDialog(getView(), content, new QrDialog.QrDialogListener() {
          @Override
          public void onComplete(byte[] data) {
            // The scanned bytes are turned into the OTP string using the platform default charset.
            final String otp = new String(data);
            promise.complete(InputOrControlResponse.createInputResponse(
                TargetBasedAuthenticatorInput.createAuthenticatorInput(OtpInputOtpSubmission.createOtpSubmission(otp))));
          }

          @Override
          public void onCancel() {
            promise.complete(InputOrControlResponse.createControlResponse(
                ControlRequest.create(ControlRequestType.CancelAuthenticator)));
          }
        });
      } else {
        // The shown dialog, the result of the full chain, is stored in dialogBuilder, with the
        // label set as its message. Cancel on this prompt does not end the authenticator directly:
        // it asks whether to resend, and only No cancels.
        dialogBuilder = getInputForTextualAuthenticatorBuilder(AuthenticatorType.Otp, new OnInputTextListener() {
              @Override
              public void onSecretSubmitted(final String otp) {
                promise.complete(InputOrControlResponse.createInputResponse(
                    TargetBasedAuthenticatorInput.createAuthenticatorInput(OtpInputOtpSubmission.createOtpSubmission(otp))));
              }

              @Override
              public void onCancelSelected() {
                showOTPResendQuestion(new OnOTPResendRequestListener() {
                  @Override
                  public void onYesSelected() {
                    // Yes answers with a resend request, wrapped as an authenticator input rather
                    // than a control request.
                    promise.complete(InputOrControlResponse.createInputResponse(
                        TargetBasedAuthenticatorInput.createAuthenticatorInput(OtpInputRequestResend.createOtpResendRequest())));
                  }

                  @Override
                  public void onNoSelected() {
                    promise.complete(InputOrControlResponse.createControlResponse(
                        ControlRequest.create(ControlRequestType.CancelAuthenticator)));
                  }
                });
              }
            }).setMessage("Format: " + content)
            .show();
      }
    } else {
      // With exactly one target no dialog is shown. An empty list goes to the menu with no items,
      // where only Cancel can complete the promise.
      if (mPossibleTargets.size() == 1) {
        promise.complete(InputOrControlResponse.createInputResponse(
            TargetBasedAuthenticatorInput.createTargetSelectionRequest(mPossibleTargets.get(0))));
      } else {
        showOTPTargetsSelectionMenu(mPossibleTargets, new OnOTPTargetSelectionListener() {
          @Override
          public void onTargetSelected(OtpTarget target) {
            promise.complete(InputOrControlResponse.createInputResponse(
                TargetBasedAuthenticatorInput.createTargetSelectionRequest(target)));
          }

          @Override
          public void onCancelSelected() {
            promise.complete(InputOrControlResponse.createControlResponse(
                ControlRequest.create(ControlRequestType.CancelAuthenticator)));
          }
        });
      }
    }

    return promise;
  }

  @Override
  public void setAvailableTargets(@NonNull List<OtpTarget> otpTargets) {
    // The new list takes effect on the next promiseInput call that reaches target selection.
    mPossibleTargets = otpTargets;
  }

  private void showOTPTargetsSelectionMenu(final List<OtpTarget> possibleTargets, final OnOTPTargetSelectionListener listener) {
    // Each label is the channel name, a colon and the description, built in list order so that the
    // tapped index selects the matching target.
    CharSequence[] items = new CharSequence[possibleTargets.size()];
    for (int i = 0; i < possibleTargets.size(); i++) {
      OtpTarget target = possibleTargets.get(i);
      items[i] = target.getChannel().name() + ": " + target.getDescription();
    }
    // The dialog cannot be cancelled, so back presses and outside taps are ignored. The promise
    // completes only through an item or the Cancel button.
    new AlertDialog.Builder(getView().getContext())
        .setTitle("Select OTP Target")
        .setItems(items, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            listener.onTargetSelected(possibleTargets.get(which));
          }
        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            listener.onCancelSelected();
          }
        })
        .setCancelable(false)
        .show();
  }

  private void showOTPResendQuestion(final OnOTPResendRequestListener listener) {
    // This dialog also cannot be cancelled, so the user must answer Yes or No before the promise
    // completes.
    new AlertDialog.Builder(getView().getContext())
        .setTitle("Resend OTP")
        .setMessage("Would you like to resend the OTP?")
        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            listener.onYesSelected();
          }
        })
        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            listener.onNoSelected();
          }
        })
        .setCancelable(false)
        .show();
  }
}
