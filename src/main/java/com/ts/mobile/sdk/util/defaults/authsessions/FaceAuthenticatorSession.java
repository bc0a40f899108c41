/*
 * Runs face capture through a FaceAuthenticatorView created once with this session as its
 * listener, attached to the host view when the session starts and detached when it ends. Each
 * promiseInput call makes a fresh pending promise, and the view's callbacks complete it with the
 * captured CameraInputResponse or a CancelAuthenticator control response. An acquisition error
 * shows a single non-cancelable dialog whose OK also cancels the authenticator. setInputStep
 * passes each step's acquisition challenges to the view.
 */
package com.ts.mobile.sdk.util.defaults.authsessions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.AuthenticatorDescription;
import com.ts.mobile.sdk.AuthenticatorSessionMode;
import com.ts.mobile.sdk.CameraAcquisitionStepDescription;
import com.ts.mobile.sdk.CameraInputResponse;
import com.ts.mobile.sdk.ControlRequest;
import com.ts.mobile.sdk.ControlRequestType;
import com.ts.mobile.sdk.InputOrControlResponse;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.util.PromiseFuture;

import java.util.Map;

public class FaceAuthenticatorSession extends AMultiInputAuthenticationSessionBase<CameraInputResponse, CameraAcquisitionStepDescription> implements FaceAuthenticatorView.Listener {

    private FaceAuthenticatorView mFaceView;
    private AlertDialog mErrorDialog;
    private PromiseFuture<InputOrControlResponse<CameraInputResponse>, Void> mPromiseResult;

    public FaceAuthenticatorSession(ViewGroup view) {
        super(view);
        mFaceView = new FaceAuthenticatorView(view.getContext());
        mFaceView.setListener(this);
    }

    @Override
    public void startSession(@NonNull AuthenticatorDescription authenticatorDescription, @NonNull AuthenticatorSessionMode authenticatorSessionMode, @Nullable PolicyAction policyAction, @Nullable Map<String, Object> context) {
        super.startSession(authenticatorDescription, authenticatorSessionMode, policyAction, context);
        getView().addView(mFaceView);
    }

    @Override
    public void endSession() {
        super.endSession();
        // Removes the view only when it is attached to this host, so ending a session whose view
        // is not in the host leaves the host untouched.
        if (mFaceView.getParent() != null && getView() == mFaceView.getParent()) {
            getView().removeView(mFaceView);
        }
    }

    @Override
    public void setInputStep(@NonNull Integer currentStep, @NonNull Integer totalSteps, @NonNull CameraAcquisitionStepDescription stepDescription) {
        mFaceView.setAcquisitionChallenges(stepDescription.getAcquisitionChallenges());

    }

    @Override
    public PromiseFuture<InputOrControlResponse<CameraInputResponse>, Void> promiseInput() {
        // Replaces the previous promise; the callbacks below complete whichever promise this call
        // created last.
        mPromiseResult = new PromiseFuture<>();
        return mPromiseResult;
    }

    @Override
    public void onCancelClicked() {
        mPromiseResult.complete(InputOrControlResponse.createControlResponse(ControlRequest.create(ControlRequestType.CancelAuthenticator)));
    }

    @Override
    public void onAcquisitionComplete(CameraInputResponse submission) {
        mPromiseResult.complete(InputOrControlResponse.createInputResponse(submission));
    }

    @Override
    public void onAcquisitionError(Throwable t) {
        // While one error dialog is open further errors are ignored, so repeated reports don't
        // stack dialogs.
        if (mErrorDialog == null) {
            mErrorDialog = new AlertDialog.Builder(getView().getContext()).setCancelable(false)
                    .setTitle("Image Acquisition").setMessage("Received an error report: " + t.getMessage())
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cleared before completing so a later error can show a new dialog.
                            mErrorDialog = null;
                            mPromiseResult.complete(InputOrControlResponse.createControlResponse(ControlRequest.create(ControlRequestType.CancelAuthenticator)));
                        }
                    }).show();
        }
    }
}
