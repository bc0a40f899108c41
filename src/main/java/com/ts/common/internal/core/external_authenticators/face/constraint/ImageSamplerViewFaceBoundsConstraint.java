package com.ts.common.internal.core.external_authenticators.face.constraint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.core.content.ContextCompat;

import com.google.android.gms.vision.face.Face;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.ts.common.internal.core.logger.Log;
import com.ts.common.internal.ui.utils.image.ImageSamplerViewAcquisitionConstraint;
import com.ts.common.internal.ui.utils.image.view.ImageSamplerView;
import com.ts.sdk.R;

import java.util.List;
import java.util.Map;

/**
 * A constraint for ImageSamplerView derivatives that requires that a human face to be in a specific position inside
 * a preview image. This constraint has two inputs (percently-encoded integers):
 * <ul>
 * <li>min_width_pct - The minimum width in % of the available preview that the face needs to take</li>
 * <li>min_height_pct - The minimum height in % of the available preview that the face needs to take</li>
 * </ul>
 *
 * Example: min_width_pct = 66%, min_height_pct = 50% means that the face detected by the {@link FaceDetector} found
 * inside the image frame will have to be at least 0.66 * preview.width wide and 0.5 * preview.height tall.
 */
public class ImageSamplerViewFaceBoundsConstraint extends ImageSamplerViewAcquisitionConstraint {

    private final static String TAG = Log.getLogTag(ImageSamplerViewFaceBoundsConstraint.class);

    private int minWidth;
    private int minHeight;
    private RectF outerRect;
    private RectF innerRect;
    private RectF faceRect;
    private Path mTargetLinePath;

    private Paint mTargetLinePaint = null;

    /**
     * Both stable counter arguments are ignored.
     */
    public ImageSamplerViewFaceBoundsConstraint(final int minWidth, final int minHeight, final int stableCounterStartTimeMs, final int stableCounterStartTimeMsDecayEl) {
        super();

        this.outerRect = new RectF();
        this.innerRect = new RectF();
        this.faceRect = new RectF();
        this.minWidth  = minWidth;
        this.minHeight = minHeight;
    }

    public ImageSamplerViewFaceBoundsConstraint(final JsonObject parameters) throws JsonSyntaxException {
        this.outerRect = new RectF();
        this.innerRect = new RectF();
        this.faceRect = new RectF();

        // Values are percentages, e.g. 66 means 66%. Gson returns null for an absent key, so a
        // missing key throws here.
        this.minWidth  = parameters.getAsJsonPrimitive("min_width_pct").getAsInt();
        this.minHeight = parameters.getAsJsonPrimitive("min_height_pct").getAsInt();
    }

    @Override
    public void prepareForAcquisition(ImageSamplerView view) {
        //nothing
    }

    @Override
    public void extractFeaturesFromImage(final ImageSamplerView.Sample image, final Map<String, Object> features) {
        //nothing
    }

    @Override
    public boolean validateAcquiredImageWithFeatures(final ImageSamplerView.Sample image, final Map<String, Object> features, final List<Integer> failureReasons) {
        //check that we have the face provided by the FaceExistsConstraint
        if (features.get(ImageSamplerViewFaceExistsConstraint.FOUND_FACE_KEY) != null) {
            final Face face = (Face) features.get(ImageSamplerViewFaceExistsConstraint.FOUND_FACE_KEY);

            //update the camera frame bounds if we need to do so
            refreshRects(image, face);

            //check if the face bounds are inside the target area
            if (!outerRect.contains(faceRect)) {
                // Null when called from the drawing path, so a redraw never adds failure reasons.
                if (failureReasons != null) {
                    failureReasons.add(0);
                }
                Log.d(TAG, "validateAcquiredImageWithFeatures: outerRect (" + outerRect + ") does not contain faceRect (" + faceRect + ")");
                return false;
            }

            //check that we exceed minimum width
            boolean invalid = false;
            // The face must be at least as wide and as tall as innerRect; its position is already
            // limited by outerRect.
            if (faceRect.width() < innerRect.width()) {
                invalid = true;
            }

            //check that we exceed minimum height
            if (faceRect.height() < innerRect.height()) {
                invalid = true;
            }

            if (invalid) {
                if (failureReasons != null) {
                    failureReasons.add(1);
                }
                Log.d(TAG, "validateAcquiredImageWithFeatures: Face (" + faceRect + ") too small (" + innerRect + ")");
                return false;
            }

            //all good, face is in position and big enough
            return true;
        }
        // If there is no face, we should get a constraint failure from the face exists constraint
        return false;
    }

    @Override
    public void drawIndicatorsForAcquiredImageWithFeatures(final ImageSamplerView.Sample image, final Map<String, Object> features, final Context context, final Canvas canvas) {
        if (features.get(ImageSamplerViewFaceExistsConstraint.FOUND_FACE_KEY) == null) {
            image.setShowingConstraint(null); //there is no face, so no output!
            return;
        }

        //save us some repeated calls
        final Face face = (Face) features.get(ImageSamplerViewFaceExistsConstraint.FOUND_FACE_KEY);

        //update the camera frame bounds if we need to do so
        refreshRects(image, face);

        final float density      = context.getResources().getDisplayMetrics().density;
        final float strokeWidth  = density * 2.0f;

        if (mTargetLinePaint == null) {
            //create the relevant objects to draw our indicators
            mTargetLinePaint = new Paint();
            mTargetLinePaint.setAlpha(255);
            mTargetLinePaint.setStyle(Paint.Style.STROKE);
            mTargetLinePaint.setStrokeWidth(strokeWidth);

            mTargetLinePath = new Path();
            // The path is built once, from outerRect on the first drawn frame, and reused for
            // every later frame.
            final float round = 8;
            mTargetLinePath.addRoundRect(outerRect, round, round, Path.Direction.CW);

            mTargetLinePaint.setShadowLayer(round, 0.1f, 0.1f, ContextCompat.getColor(context, R.color._TS_faceauth_target_shadow_color));
        }

        //validate our face, draw the outlines
        if (validateAcquiredImageWithFeatures(image, features, null)) {
            mTargetLinePaint.setStrokeWidth(strokeWidth);
            mTargetLinePaint.setColor(ContextCompat.getColor(context, R.color._TS_faceauth_target_success_color));
            image.setShowingConstraint(true);
        } else {
            mTargetLinePaint.setStrokeWidth(strokeWidth);
            mTargetLinePaint.setColor(ContextCompat.getColor(context, R.color._TS_faceauth_target_color));
            image.setShowingConstraint(false);
        }
        canvas.drawPath(mTargetLinePath, mTargetLinePaint);
    }

    private void refreshRects(final ImageSamplerView.Sample image, final Face face) {
        outerRect.left = 0;
        outerRect.right = image.getWidth();
        outerRect.top = 0;
        outerRect.bottom = image.getHeight();

        // innerRect is centered. Its width comes from min_height_pct and its height from
        // min_width_pct. For a 640x480 sample with min_height_pct 50, left is 160 and right is
        // 480.
        innerRect.left = image.getWidth() * (1 - minHeight / 100f) / 2f;
        innerRect.right = image.getWidth() * (1 + minHeight / 100f) / 2f;
        innerRect.top = image.getHeight() * (1 - minWidth / 100f) / 2f;
        innerRect.bottom = image.getHeight() * (1 + minWidth / 100f) / 2f;

        //map the face rect to the outer rect's bounds
        faceRect.left = image.getWidth() - face.getPosition().y - face.getHeight();
        faceRect.right = image.getWidth() - face.getPosition().y;
        faceRect.top = face.getPosition().x;
        faceRect.bottom = face.getPosition().x + face.getWidth();
    }

    @Override
    public void releaseAcquisition() {
        //no resources to release
    }
}
