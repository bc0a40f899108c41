/*
 * Hosts an image sampler and a hint label, and turns one collected sample into the byte response
 * of the acquisition challenge. When the view is attached, it clears the sampler's constraints,
 * lets the challenge configure the sampler, and starts sampling. Each collected sample and its
 * features go to the challenge on a background task. The resulting bytes, or the captured error,
 * are then passed to the listener. The challenge must be set before the view is attached, because
 * onAttachedToWindow uses it without a check.
 */
package com.ts.common.internal.ui.utils.image.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ts.common.internal.ui.utils.image.challenge.ImageSamplingSampleChallenge;
import com.ts.mobile.sdk.util.AsyncTask;
import com.ts.sdk.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * A view used to get an acquisition response (as raw bytes)
 * from the image sampler for a given acquisition challenge.
 */

public class ImageSampleAcquisitionView extends FrameLayout {
    ImageSamplerView mSamplerView;
    TextView mHintsLabel;

    /**
     * Read when the view is attached and again for every collected sample, so replacing it
     * mid-session affects later samples only.
     */
    ImageSamplingSampleChallenge mAcquisitionChallenge;
    ImageSampleAcquisitionViewListener mListener;

    public interface ImageSampleAcquisitionViewListener {
        void ImageSampleAcquisitionViewFinishedWithError(ImageSampleAcquisitionView av, Throwable error);

        void ImageSampleAcquisitionViewCollectedChallengeResponse(ImageSampleAcquisitionView av, byte[] response);
    }

    public ImageSampleAcquisitionView(Context context) {
        super(context);

        View.inflate(context, R.layout.view_image_sample_acquisition_view, this);

        mHintsLabel = (TextView) findViewById(R.id._TS_hints_view);
        mSamplerView = (ImageSamplerView) findViewById(R.id._TS_image_sampler);

        mSamplerView.setShowIndicators(true);

        mSamplerView.addListener(new ImageSamplerView.Listener() {
            @Override
            public void onSamplerViewCollected(ImageSamplerView.Sample sample, Map<String, Object> features) {
                processCollectedSample(sample, features);
            }

            @Override
            public void onSamplerViewHintsChanged(List<Integer> hints) {
                // A null or empty list clears the label, so the hint goes away once the sampler
                // stops reporting problems.
                if (hints == null || hints.isEmpty()) {
                    mHintsLabel.setText("");
                    return;
                }

                // any hint is shown as the generic "not detected" message
                hints.get(0).intValue();
                mHintsLabel.setText(R.string._TS_otpauth_view_qr_hint_not_detected);
            }
        });

    }


    /**
     * The challenge's future is waited on inside doInBackground, because get() blocks until the
     * response is ready. The listener is then called from onPostExecute.
     */
    private void processCollectedSample(final ImageSamplerView.Sample sample, Map<String, Object> features) {
        new AsyncTask<Void, byte[]>() {
            // Written by the background step and read by onPostExecute. It stays null when the
            // future returned without throwing.
            private Throwable mErr;

            @Override
            protected byte[] doInBackground(Void... params) {
                try {
                    // Blocks until the challenge settles its future. Failures arrive as
                    // InterruptedException or ExecutionException.
                    return mAcquisitionChallenge.getResponseFromSampleWithFeatures(sample, features).get();
                } catch (InterruptedException e) {
                    mErr = e;
                } catch (ExecutionException e) {
                    mErr = e;
                }
                // A null return is the failure signal that onPostExecute checks.
                return null;
            }

            @Override
            protected void onPostExecute(byte[] response) {
                // With no listener set, the response or error is dropped.
                if (mListener != null) {
                    // If the future itself yields null, the error callback is used with a null
                    // throwable.
                    if (response != null) {
                        mListener.ImageSampleAcquisitionViewCollectedChallengeResponse(ImageSampleAcquisitionView.this, response);
                    } else {
                        mListener.ImageSampleAcquisitionViewFinishedWithError(ImageSampleAcquisitionView.this, mErr);
                    }


                }
            }
        }.execute();
    }

    /**
     * Only restarts sampling. Constraints and challenge preparation from the last attach are left
     * as they are.
     */
    public void restartAfterWrongInpput() {
        mSamplerView.startSampling();
    }


    public ImageSamplingSampleChallenge getAcquisitionChallenge() {
        return mAcquisitionChallenge;
    }

    public void setAcquisitionChallenge(ImageSamplingSampleChallenge acquisitionChallenge) {
        mAcquisitionChallenge = acquisitionChallenge;
    }

    public ImageSampleAcquisitionViewListener getListener() {
        return mListener;
    }

    public void setListener(ImageSampleAcquisitionViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing first gives the challenge an empty set of constraints on each attach.
        mSamplerView.clearAcquisitionConstraints();
        mAcquisitionChallenge.prepareViewForAcquisition(mSamplerView);
        mSamplerView.setDetectionTimeout(0.5);
        mSamplerView.setAcquisitionEnabled(true);
        mSamplerView.startSampling();

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on every layout pass, so the live rect is reset to null whenever the view is laid
        // out.
        mSamplerView.setLiveRect(null);
    }
}
