/*
 * Detects a face in each camera sample and shares it with the other face constraints.
 * prepareForAcquisition must run before extractFeaturesFromImage, since it builds the detector
 * that extraction uses. Extraction stores the detected face in the feature map. Validation only
 * checks whether that entry exists, and the bounds and blink constraints read the same entry.
 */
package com.ts.common.internal.core.external_authenticators.face.constraint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.google.gson.JsonObject;
import com.ts.common.internal.ui.utils.image.ImageSamplerViewAcquisitionConstraint;
import com.ts.common.internal.ui.utils.image.view.ImageSamplerView;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

/**
 * A constraint for ImageSamplerView derivatives that requires that a human face is shown in the image.
 */
public class ImageSamplerViewFaceExistsConstraint extends ImageSamplerViewAcquisitionConstraint {

    /**
     * Key of the feature-map entry holding the detected Face; the bounds and blink constraints
     * read it too.
     */
    public static final String FOUND_FACE_KEY = "face";

    private FaceDetector faceDetector;

    public ImageSamplerViewFaceExistsConstraint() {
        super();
    }

    public ImageSamplerViewFaceExistsConstraint(final JsonObject parameters) {
        //nothing
    }

    @Override
    public void prepareForAcquisition(final ImageSamplerView view) {
        // All classifications are requested so each Face carries the eye-open probabilities that
        // the blink constraint compares.
        faceDetector = new FaceDetector.Builder(view.getContext())
                .setProminentFaceOnly(true)
                .setTrackingEnabled(false)
                .setClassificationType(FaceDetector.ALL_CLASSIFICATIONS)
                .build();

        // The detector's native parts may not be ready yet, so acquisition fails here instead of
        // on the first frame.
        if (!faceDetector.isOperational()) {
            throw new RuntimeException("Face detection not ready. Please try again shortly.");
        }
    }

    @Override
    public void releaseAcquisition() {
        if (faceDetector != null) {
            faceDetector.release();
            // Cleared so a second release call does nothing.
            faceDetector = null;
        }
    }

    @Override
    public void extractFeaturesFromImage(final ImageSamplerView.Sample image, final Map<String, Object> features) {
        //prepare the NV21 frame, rotated by 270 degrees
        final Frame frame = new Frame.Builder()
                .setImageData(ByteBuffer.wrap(image.buffer), image.getWidth(), image.getHeight(), ImageFormat.NV21)
                .setRotation(Frame.ROTATION_270)
                .build();

        //detect faces in the frame and keep the first one
        final SparseArray<Face> faces = faceDetector.detect(frame);
        // With prominent-face-only detection there is at most one usual result; when nothing is
        // found the key stays absent, which later validation reports.
        if (faces.size() > 0) {
            final Face face = faces.valueAt(0);
            if (face != null) {
                features.put(FOUND_FACE_KEY, face);
            }
        }
    }

    @Override
    public boolean validateAcquiredImageWithFeatures(final ImageSamplerView.Sample image, final Map<String, Object> features, final List<Integer> failureReasons) {
        //check that a face was found in the image
        if (features.get(FOUND_FACE_KEY) == null) {
            // Reason code 2 means no face; the bounds and blink constraints add none for this
            // case.
            failureReasons.add(2);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void drawIndicatorsForAcquiredImageWithFeatures(final ImageSamplerView.Sample image, final Map<String, Object> features, final Context context, final Canvas canvas) {
        //not used
    }
}
