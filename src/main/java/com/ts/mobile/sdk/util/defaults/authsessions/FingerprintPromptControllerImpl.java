/*
 * Drives a fingerprint prompt dialog built from an inflated layout, with cancel-on-outside-touch
 * turned off. The builder is configured in the constructor and in setListener, and the dialog is
 * created lazily on the first show. As a result, setListener must be called before that first show
 * for its button and cancel handling to be part of the dialog. setTitle and setPrompt update text
 * views inside the created dialog. A red prompt also plays a shake animation.
 */
package com.ts.mobile.sdk.util.defaults.authsessions;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.FingerprintPromptController;
import com.ts.mobile.sdk.FingerprintPromptControllerListener;
import com.ts.sdk.R;

/**
 * Default implementation of {@link FingerprintPromptController}.
 */
public class FingerprintPromptControllerImpl implements FingerprintPromptController {
  private static final String TAG = FingerprintPromptController.class.getName();
  private AlertDialog.Builder mBuilder;
  private AlertDialog mDialog;

  public FingerprintPromptControllerImpl(Context context) {
    mBuilder = new AlertDialog.Builder(context);
    mBuilder.setCancelable(false);
    final LayoutInflater inflater = LayoutInflater.from(context);
    @SuppressLint("InflateParams") final View layout = inflater.inflate(R.layout.dialog_fingerprint_touch, null);
    mBuilder.setView(layout);
  }

  @Override
  public void show() {
    Log.d(TAG, "show()");
    // The dialog is built once and reused, so a hide followed by a show reopens the same instance
    // with its current texts.
    if (mDialog == null) {
      mDialog = mBuilder.create();
      mDialog.setCanceledOnTouchOutside(false);
    }
    mDialog.show();
  }

  @Override
  public void hide() {
    Log.d(TAG, "hide()");
    if (mDialog != null) {
      mDialog.dismiss();
    }
  }

  @Override
  public void setTitle(@NonNull final String title) {
    Log.d(TAG, "setTitle: " + title);
    // mDialog is assigned only in show, so this method and setPrompt need show to have run first.
    TextView fingerDescription = mDialog.findViewById(R.id.fingerprint_description);
    fingerDescription.setText(title);
  }

  @Override
  public void setPrompt(@NonNull String prompt, @NonNull Boolean promptInRed) {
    Log.d(TAG, "setPrompt:" + prompt);
    TextView fingerStatus = mDialog.findViewById(R.id.fingerprint_status);
    fingerStatus.setText(prompt);
    // promptInRed only starts the shake animation; the text colour is not changed here.
    if (promptInRed) {
      final Animation shake = AnimationUtils.loadAnimation(mBuilder.getContext(), R.anim.shake);
      fingerStatus.startAnimation(shake);
    }
  }

  @Override
  public void setListener(@NonNull final FingerprintPromptControllerListener listener) {
    Log.d(TAG, "setListener");
    // Both the negative button and a cancel of the dialog call onCancel, so the listener gets the
    // same signal either way.
    mBuilder.setNegativeButton(R.string._TS_fingerauth_button_cancel_text, new Dialog.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        listener.onCancel();
      }
    });
    mBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        listener.onCancel();
      }
    });
  }

  @Override
  public Boolean shouldReportOsLockAsSpecificError() {
    return false;
  }
}
