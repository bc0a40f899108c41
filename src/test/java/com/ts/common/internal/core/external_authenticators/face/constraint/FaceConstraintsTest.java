package com.ts.common.internal.core.external_authenticators.face.constraint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.PointF;

import com.google.android.gms.vision.face.Contour;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.Landmark;
import com.google.gson.JsonParser;
import com.ts.common.internal.ui.utils.image.ImageSamplerViewAcquisitionConstraint;
import com.ts.common.internal.ui.utils.image.view.ImageSamplerView;
import com.ts.policy_sdk.api.core.policy.authenticator.specialization.face.FaceCapture;
import com.ts.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The face bounds and blink rules on a face as Play services' detector reports it (in the frame turned
 * upright), which the face-exists constraint puts among the features; the detector itself doesn't run here.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceConstraintsTest {
    // a landscape sample, 400 x 300; upright, the face is found in a 300 x 400 portrait
    private final ImageSamplerView.Sample sample = new ImageSamplerView.Sample(new byte[400 * 300 * 3 / 2], 400, 300);

    /** A face centred on (x, y). */
    private static Face face(float x, float y, float width, float height, float eyesOpen) {
        return new Face(1, new PointF(x, y), width, height, 0, 0, 0, new Landmark[0], new Contour[0],
                eyesOpen, eyesOpen, Face.UNCOMPUTED_PROBABILITY, 1);
    }

    /** The constraint's verdict on the face: 0 if taken, else the string of the one hint it gives. */
    private int validate(ImageSamplerViewAcquisitionConstraint constraint, Face face) {
        Map<String, Object> features = new HashMap<>();
        features.put(ImageSamplerViewFaceExistsConstraint.FOUND_FACE_KEY, face);
        List<Integer> hints = new ArrayList<>();
        boolean taken = constraint.validateAcquiredImageWithFeatures(sample, features, hints);
        assertEquals(taken ? 0 : 1, hints.size());
        return taken ? 0 : FaceCapture.hintToLocalizedStringResource(hints.get(0));
    }

    @Test
    public void faceMustFillTheFrameAndBlink() {
        ImageSamplerViewFaceBoundsConstraint bounds = new ImageSamplerViewFaceBoundsConstraint(
                JsonParser.parseString("{\"type\":\"face.bounds\",\"min_width_pct\":50,\"min_height_pct\":50}").getAsJsonObject());
        assertEquals(0, validate(bounds, face(150, 200, 150, 200, 1)));
        assertEquals(R.string._TS_faceauth_capture_hint_zoom_face, validate(bounds, face(150, 200, 100, 150, 1)));
        assertEquals(R.string._TS_faceauth_capture_hint_move_face, validate(bounds, face(250, 200, 150, 200, 1)));
        assertFalse(bounds.validateAcquiredImageWithFeatures(sample, new HashMap<String, Object>(), new ArrayList<Integer>()));

        ImageSamplerViewFaceBlinkDetectedConstraint blink = new ImageSamplerViewFaceBlinkDetectedConstraint();
        blink.prepareForAcquisition(null);
        int waitingForBlink = R.string._TS_faceauth_capture_hint_waiting_for_blink;
        assertEquals(waitingForBlink, validate(blink, face(150, 200, 150, 200, 0.9f)));
        assertEquals(waitingForBlink, validate(blink, face(150, 200, 150, 200, 0.1f)));
        assertEquals(0, validate(blink, face(153, 202, 150, 200, 0.9f)));
        // a blink, then another face (moved away): not taken
        assertEquals(waitingForBlink, validate(blink, face(150, 200, 150, 200, 0.1f)));
        assertEquals(waitingForBlink, validate(blink, face(210, 200, 150, 200, 0.9f)));
    }
}
