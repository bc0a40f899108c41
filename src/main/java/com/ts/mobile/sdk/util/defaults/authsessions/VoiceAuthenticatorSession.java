package com.ts.mobile.sdk.util.defaults.authsessions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ts.common.internal.core.utils.voice.VoiceSampler;
import com.ts.common.internal.core.utils.voice.VoiceSamplerPCM;
import com.ts.common.internal.core.web.data.ServicesModel;
import com.ts.mobile.sdk.AudioAcquisitionStepDescription;
import com.ts.mobile.sdk.AudioInputResponse;
import com.ts.mobile.sdk.ControlRequest;
import com.ts.mobile.sdk.ControlRequestType;
import com.ts.mobile.sdk.InputOrControlResponse;
import com.ts.mobile.sdk.impl.AudioInputResponseImpl;
import com.ts.mobile.sdk.util.PromiseFuture;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Default Voice authenticator session.
 * <p>
 * Shows an {@link android.app.AlertDialog} with the passphrase to narrate while a {@link VoiceSamplerPCM} records;
 * the recorded sample is submitted when the user is done.
 */
public class VoiceAuthenticatorSession extends AMultiInputAuthenticationSessionBase<AudioInputResponse, AudioAcquisitionStepDescription> implements VoiceSampler.Listener {
    private static final String TAG = VoiceAuthenticatorSession.class.getName();

    private VoiceSampler mSampler;
    private AudioAcquisitionStepDescription mStepDescription;
    private AlertDialog mErrorDialog;
    private PromiseFuture<InputOrControlResponse<AudioInputResponse>, Void> mPromiseResult;

    public VoiceAuthenticatorSession(ViewGroup view) {
        super(view);
        mSampler = new VoiceSamplerPCM(view.getContext());
    }

    @Override
    public void endSession() {
        super.endSession();
        mSampler.cancel();
    }

    @Override
    public void setInputStep(@NonNull Integer currentStep, @NonNull Integer totalSteps, @NonNull AudioAcquisitionStepDescription stepDescription) {
        mStepDescription = stepDescription;
    }

    @Override
    public PromiseFuture<InputOrControlResponse<AudioInputResponse>, Void> promiseInput() {
        mPromiseResult = new PromiseFuture<>();

        String passphrase = mStepDescription != null ? mStepDescription.getPassphraseText() : null;
        setDialogBuilder(new AlertDialog.Builder(getView().getContext())
                .setTitle(getMode().name())
                .setMessage(passphrase != null ? "Say: " + passphrase : "Speak now")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSampler.endRecordSample();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSampler.cancel();
                        mPromiseResult.complete(InputOrControlResponse.createControlResponse(ControlRequest.create(ControlRequestType.CancelAuthenticator)));
                    }
                })
                .setCancelable(false)
                .show());

        mSampler.beginRecordSample(this);
        return mPromiseResult;
    }

    @Override
    public void sampleReady(String sampleData) {
        Log.d(TAG, "voice sample ready");
        JSONObject response = new JSONObject();
        try {
            response.put(ServicesModel.Assertion.VoiceServer.REQUEST_TAG_SAMPLE, sampleData);
        } catch (JSONException e) {
            onSampleError(e.getMessage());
            return;
        }
        mPromiseResult.complete(InputOrControlResponse.createInputResponse(new AudioInputResponseImpl(response)));
    }

    @Override
    public void sampleFailed(int errorCode) {
        Log.e(TAG, "voice sample failed: " + errorCode);
        onSampleError(errorCode == VoiceSampler.ERROR_NOT_INITIALIZED ? "the microphone is not available" : "recording failed");
    }

    private void onSampleError(String message) {
        if (dialogBuilder != null && dialogBuilder.isShowing()) {
            dialogBuilder.dismiss();
        }
        if (mErrorDialog == null) {
            mErrorDialog = new AlertDialog.Builder(getView().getContext()).setCancelable(false)
                    .setTitle("Voice Acquisition").setMessage("Received an error report: " + message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mErrorDialog = null;
                            mPromiseResult.complete(InputOrControlResponse.createControlResponse(ControlRequest.create(ControlRequestType.CancelAuthenticator)));
                        }
                    }).show();
        }
    }
}
