package com.ts.mobile.sdk.control;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.ts.common.internal.core.logger.Log;
import com.ts.common.internal.core.utils.ObservableFuture;
import com.ts.common.internal.ui.utils.image.challenge.ImageSamplingSampleChallenge;
import com.ts.common.internal.ui.utils.image.view.ImageSamplerView;
import com.ts.mobile.sdk.CameraInputResponse;
import com.ts.mobile.sdk.impl.CameraInputResponseImpl;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Base of the camera input controls. It shows the live camera image ({@link ImageSamplerView}), acquires a sample
 * for an acquisition challenge and hands the challenge response, made into a {@link CameraInputResponse} by the
 * subclass, to its {@link Listener}.
 * <p>
 * Of the acquisition challenges given with {@link #setAcquisitionChallenges(List)} the first one whose type is
 * registered (see {@link ImageSamplingSampleChallenge#registerChallengeClass(String, Class)}) is used; it sets up the
 * acquisition constraints of the sampler view when {@link #startSampling()} is called.
 * <p>
 * Subclasses may also show detection buttons below the image ({@link #setDetectionButtons(Button[])}) that post a
 * response without a camera sample.
 */
public abstract class BaseCameraInputView extends RelativeLayout {
    private static final String TAG = Log.getLogTag(BaseCameraInputView.class);

    private static final String KEY_CHALLENGE_TYPE = "type";

    /**
     * Listener notified of the camera input acquisition.
     */
    public interface Listener {
        /**
         * Invoked when the challenge response was collected.
         *
         * @param response The camera input response.
         */
        void onResponseCollected(CameraInputResponse response);

        /**
         * Invoked when no response can be collected.
         *
         * @param t The failure.
         */
        void onResponseCollectionError(Throwable t);

        /**
         * Invoked when the hints (instructions for the user) change.
         *
         * @param hints The localized hints; empty when there are none.
         */
        void onHintsChanged(List<String> hints);
    }

    private ImageSamplerView mSamplerView;
    private LinearLayout mDetectionButtonsView;
    private ImageSamplingSampleChallenge mChallengeHandler;
    private boolean mUseBackCamera;
    private Listener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public BaseCameraInputView(Context context) {
        super(context);
        init();
    }

    public BaseCameraInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseCameraInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mSamplerView = new ImageSamplerView(getContext());
        addView(mSamplerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSamplerView.addListener(new ImageSamplerView.Listener() {
            @Override
            public void onSamplerViewHintsChanged(List<Integer> detectionHints) {
                if (mListener != null) {
                    mListener.onHintsChanged(localizeHints(detectionHints));
                }
            }

            @Override
            public void onSamplerViewCollected(ImageSamplerView.Sample detectedFrame, Map<String, Object> features) {
                collectChallengeResponse(detectedFrame, features);
            }
        });

        mDetectionButtonsView = new LinearLayout(getContext());
        mDetectionButtonsView.setOrientation(LinearLayout.VERTICAL);
        LayoutParams buttonsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonsParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mDetectionButtonsView, buttonsParams);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Sets the acquisition challenges; the first one of a registered type is used.
     *
     * @param challenges The acquisition challenges (JSON objects with a "type").
     */
    public void setAcquisitionChallenges(List<JSONObject> challenges) {
        mChallengeHandler = null;
        for (JSONObject challenge : challenges) {
            String type = challenge.optString(KEY_CHALLENGE_TYPE);
            if (!ImageSamplingSampleChallenge.isChallengeRegistered(type)) {
                Log.d(TAG, "Skipping acquisition challenge of unsupported type " + type);
                continue;
            }
            try {
                mChallengeHandler = ImageSamplingSampleChallenge.fromJson(
                        JsonParser.parseString(challenge.toString()).getAsJsonObject());
                break;
            }
            catch (JsonParseException e) {
                Log.w(TAG, "Invalid acquisition challenge of type " + type, e);
            }
        }

        if (mChallengeHandler == null) {
            notifyError(new IllegalArgumentException("No supported acquisition challenge"));
        }
    }

    /**
     * @return The acquisition challenge in use, or null if none is.
     */
    protected ImageSamplingSampleChallenge getChallengeHandler() {
        return mChallengeHandler;
    }

    /**
     * Starts the camera and the acquisition for the challenge in use.
     */
    public void startSampling() {
        if (mChallengeHandler == null) {
            Log.w(TAG, "startSampling() without a supported acquisition challenge");
            return;
        }

        mSamplerView.clearAcquisitionConstraints();
        mSamplerView.setPreferredCameraDirection(getCameraDirection());
        mChallengeHandler.prepareViewForAcquisition(mSamplerView);
        try {
            mSamplerView.startSampling();
        }
        catch (RuntimeException e) {
            Log.e(TAG, "Failed to start the camera", e);
            notifyError(e);
        }
    }

    /**
     * Stops the camera without collecting a response.
     */
    public void cancelSampling() {
        mSamplerView.cancelSampling();
    }

    public void setShowIndicators(boolean showIndicators) {
        mSamplerView.setShowIndicators(showIndicators);
    }

    public void setAcquisitionEnabled(boolean acquisitionEnabled) {
        mSamplerView.setAcquisitionEnabled(acquisitionEnabled);
    }

    /**
     * @param liveRect The part of this view in which the sample is acquired.
     */
    public void setLiveRect(Rect liveRect) {
        mSamplerView.setLiveRect(liveRect);
    }

    /**
     * @param useBackCamera true to use the back camera, false for the front camera (the default). An acquisition
     *                      challenge may ask for another camera when sampling starts.
     */
    public void setUseBackCamera(boolean useBackCamera) {
        mUseBackCamera = useBackCamera;
        mSamplerView.setPreferredCameraDirection(getCameraDirection());
    }

    private int getCameraDirection() {
        return mUseBackCamera ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * Creates a button for {@link #setDetectionButtons(Button[])}.
     *
     * @param title The button text.
     * @return The button.
     */
    protected Button createDetectionButton(String title) {
        Button button = new Button(getContext());
        button.setText(title);
        return button;
    }

    /**
     * Shows the given buttons below the camera image, in place of the ones shown before.
     *
     * @param buttons The buttons.
     */
    protected void setDetectionButtons(Button[] buttons) {
        mDetectionButtonsView.removeAllViews();
        for (Button button : buttons) {
            mDetectionButtonsView.addView(button,
                    new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void collectChallengeResponse(ImageSamplerView.Sample sample, Map<String, Object> features) {
        ObservableFuture<byte[]> response = mChallengeHandler.getResponseFromSampleWithFeatures(sample, features);
        response.addListener(new ObservableFuture.Listener<byte[]>() {
            @Override
            public void onComplete(final byte[] completionValue) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        postChallengeResponse(completionValue);
                    }
                });
            }

            @Override
            public void onReject(Throwable reason) {
                notifyError(reason);
            }
        });
    }

    /**
     * Makes the challenge response into the camera input response and hands it to the listener.
     *
     * @param response The challenge response.
     */
    protected void postChallengeResponse(byte[] response) {
        CameraInputResponseImpl cameraInputResponse;
        try {
            cameraInputResponse = setCameraInputResponse(response);
        }
        catch (Exception e) {
            Log.e(TAG, "Failed to create the camera input response", e);
            notifyError(e);
            return;
        }

        if (mListener != null) {
            mListener.onResponseCollected(cameraInputResponse);
        }
    }

    /**
     * Reports a failure to the listener, on the main thread and after the current call has returned (a failure
     * while the hosting view is still being set up reaches the listener once it is set up).
     */
    private void notifyError(final Throwable t) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onResponseCollectionError(t);
                }
            }
        });
    }

    /**
     * Makes the camera input response for a challenge response.
     *
     * @param response The challenge response.
     * @return The camera input response.
     * @throws Exception if the response can't be made.
     */
    protected abstract CameraInputResponseImpl setCameraInputResponse(byte[] response) throws Exception;

    /**
     * Turns the sampler view's numeric hints into texts for the user.
     *
     * @param numericHints The hints.
     * @return The localized hints.
     */
    protected abstract List<String> localizeHints(List<Integer> numericHints);
}
