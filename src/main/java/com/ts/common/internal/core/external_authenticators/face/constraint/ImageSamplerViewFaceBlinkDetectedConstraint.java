package com.ts.common.internal.core.external_authenticators.face.constraint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.gms.vision.face.Face;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.ts.common.internal.ui.utils.image.ImageSamplerViewAcquisitionConstraint;
import com.ts.common.internal.ui.utils.image.view.ImageSamplerView;

import java.util.List;
import java.util.Map;

/**
 * A constraint for ImageSamplerView derivatives that requires that a human face with eyes closed and then open again is shown.
 */
public class ImageSamplerViewFaceBlinkDetectedConstraint extends ImageSamplerViewAcquisitionConstraint {

    /**
     * A tolerance of ~20% applied to the face's width / height / position (as a delta), once a blink is
     * detected.
     */
    private static final double POST_BLINK_SIZE_TOLERANCE      = 0.2;
    private static final double POST_BLINK_POS_TOLERANCE       = 0.2;
    private              RectF  mLastBlinkRect;
    /**
     * Reused as the cached blink rect, so mLastBlinkRect is either null or this same object and a
     * blink allocates nothing.
     */
    private RectF      mRectPool     = new RectF();
    private Paint      mLastRectFramePaint = null;
    private Paint      mEyesPaint          = null;
    private float      mEyeClosedProbabilityThreshold;
    private RectF      mScratchRect;

    public ImageSamplerViewFaceBlinkDetectedConstraint() {
        mScratchRect = new RectF();
        // Both eyes must have an open probability below 0.2 to count as closed.
        mEyeClosedProbabilityThreshold = 0.2f;
    }

    public ImageSamplerViewFaceBlinkDetectedConstraint(final JsonObject params) throws JsonSyntaxException {
        this();
        //Placeholder for any eventual extra configurations.
    }

    @Override
    public void prepareForAcquisition(final ImageSamplerView view) {
        // Clear any blink seen in an earlier acquisition so it cannot satisfy this one.
        mLastBlinkRect = null;
    }

    @Override
    public void extractFeaturesFromImage(final ImageSamplerView.Sample image, final Map<String, Object> features) {
        //not used
    }

    @Override
    public boolean validateAcquiredImageWithFeatures(final ImageSamplerView.Sample image, final Map<String, Object> features, final List<Integer> failureReasons) {
        //check that we have a face
        if (features.get(ImageSamplerViewFaceExistsConstraint.FOUND_FACE_KEY) == null) {
            //reset blink status
            mLastBlinkRect = null;

            //this should have already failed the validation
            return false;
        }

        //extract the face from our features
        final Face face = (Face) features.get(ImageSamplerViewFaceExistsConstraint.FOUND_FACE_KEY);

        //check for left or right eye blinks
        final float leftEyeProbability  = face.getIsLeftEyeOpenProbability();
        final float rightEyeProbability = face.getIsRightEyeOpenProbability();

        //check if both eyes are closed
        final boolean eyesClosed = leftEyeProbability != Face.UNCOMPUTED_PROBABILITY && leftEyeProbability < mEyeClosedProbabilityThreshold
                && rightEyeProbability != Face.UNCOMPUTED_PROBABILITY && rightEyeProbability < mEyeClosedProbabilityThreshold;

        //check to see if we detected an eye closing event, and if we need to cache this face
        if (mLastBlinkRect == null && eyesClosed) {
            //first blink in a long time - use the pool
            mLastBlinkRect = mRectPool;
        }

        //do we have a cached rect?
        if (mLastBlinkRect != null) {
            // The rect follows the face for as long as the eyes stay closed, so the reopened face
            // is compared with the last closed frame.
            if (eyesClosed) {
                //remember where the face was while blinking
                mLastBlinkRect.left   = face.getPosition().x;
                mLastBlinkRect.top    = face.getPosition().y;
                mLastBlinkRect.right  = mLastBlinkRect.left + face.getWidth();
                mLastBlinkRect.bottom = mLastBlinkRect.top + face.getHeight();

                //return false, blink is STILL happening
                failureReasons.add(3);
                return false;
            } else {
                //we know enough to accept validation - check to see if we're still looking at the same face
                mScratchRect.left = face.getPosition().x;
                mScratchRect.top = face.getPosition().y;
                mScratchRect.right = mScratchRect.left + face.getWidth();
                mScratchRect.bottom = mScratchRect.top + face.getHeight();

                //Make sure that:
                //1) The face size has not changed "too much"
                boolean ratioChanged = Math.abs(face.getWidth() - mLastBlinkRect.width()) >= POST_BLINK_SIZE_TOLERANCE * face.getWidth();
                // Size rule, using the current face: with width 100, a blink width of 119 passes
                // and 120 fails, because the check is >=.
                ratioChanged = ratioChanged || Math.abs(face.getHeight() - mLastBlinkRect.height()) >= POST_BLINK_SIZE_TOLERANCE * face.getHeight();

                //2) The face position has not changed "too much"
                final double distance = Math.sqrt(Math.pow(mScratchRect.centerX() - mLastBlinkRect.centerX(), 2) + Math.pow(mScratchRect.centerY() - mLastBlinkRect.centerY(), 2));
                // Centers must be less than 20% of the current face width apart; with width 100, a
                // move under 20 px passes.
                boolean posChanged = distance >= face.getWidth() * POST_BLINK_POS_TOLERANCE;

                //return true if we didn't change too much
                if (ratioChanged || posChanged) {
                    // Too much change drops the cached blink, and a new closed-eyes frame is
                    // needed before success.
                    mLastBlinkRect = null;
                } else {
                    return true;
                }
            }
        }

        // Reached when no blink is cached yet or the cached one was just dropped; both report
        // reason 3.
        failureReasons.add(3);
        return false;
    }

    @Override
    public void drawIndicatorsForAcquiredImageWithFeatures(final ImageSamplerView.Sample image, final Map<String, Object> features, final Context context, final Canvas canvas) {
        //not used
    }

    @Override
    public void releaseAcquisition() {
        //reset the last blink rect after the acquisition is done
        mLastBlinkRect = null;
    }
}
