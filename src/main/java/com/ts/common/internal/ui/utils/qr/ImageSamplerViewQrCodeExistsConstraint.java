/*
 * Finds QR codes in sampler frames with the Play services vision BarcodeDetector.
 * prepareForAcquisition builds the detector, and extractFeaturesFromImage runs it on each frame,
 * storing one barcode under FOUND_QRCODE. validateAcquiredImageWithFeatures accepts a frame only
 * when that key has a value, and otherwise adds hint 0. releaseAcquisition frees the detector.
 * Feature extraction relies on the detector built by prepareForAcquisition and not yet released.
 */
package com.ts.common.internal.ui.utils.qr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.gson.JsonObject;
import com.ts.common.internal.ui.utils.image.ImageSamplerViewAcquisitionConstraint;
import com.ts.common.internal.ui.utils.image.view.ImageSamplerView;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

/**
 * Image sampler constraint used for detecting QR codes. The code uses the barcode detector
 * provided via the Play services vision API to decode QR codes.
 */

public class ImageSamplerViewQrCodeExistsConstraint extends ImageSamplerViewAcquisitionConstraint {
    /**
     * Key shared with the QR challenge, which reads the Barcode back from the feature map.
     */
    public static final String FOUND_QRCODE = "qrcode";


    private BarcodeDetector qrCodeDetector;

    public ImageSamplerViewQrCodeExistsConstraint() {

    }

    /**
     * The JSON argument is ignored, so this behaves like the no-argument constructor.
     */
    public ImageSamplerViewQrCodeExistsConstraint(JsonObject constraintObj) {

    }

    @Override
    public void prepareForAcquisition(ImageSamplerView sampler) {
        // A new detector limited to the QR format is built on each prepare call.
        qrCodeDetector = new BarcodeDetector.Builder(sampler.getContext())
                .setBarcodeFormats(Barcode.QR_CODE)
                .build();
    }


    @Override
    public void releaseAcquisition() {
        // The null check lets release run more than once, or before any prepare, without effect.
        if (qrCodeDetector != null) {
            qrCodeDetector.release();
            qrCodeDetector = null;
        }
    }

    @Override
    public void extractFeaturesFromImage(ImageSamplerView.Sample sample, Map<String, Object> outFeatures) {
        // The sample buffer is read as NV21 with the sample's width and height.
        Frame frame = new Frame.Builder()
                .setImageData(
                        ByteBuffer.wrap(sample.buffer),
                        sample.getWidth(),
                        sample.getHeight(), ImageFormat.NV21)
                .build();

        SparseArray<Barcode> barcodes = qrCodeDetector.detect(frame);

        // Only one result is kept: valueAt(0), the SparseArray entry with the smallest key.
        if (barcodes.size()>0) {
            Barcode barcode = barcodes.valueAt(0);
            if (barcode != null) {
                outFeatures.put(FOUND_QRCODE, barcode);
            }
        }
    }

    @Override
    public void drawIndicatorsForAcquiredImageWithFeatures(ImageSamplerView.Sample sample, Map<String, Object> features, Context ctx, Canvas canvas) {
    }


    @Override
    public boolean validateAcquiredImageWithFeatures(ImageSamplerView.Sample sample, Map<String, Object> features, List<Integer> hintsList) {
        Object qrcode = features.get(FOUND_QRCODE);
        if (qrcode == null) {
            // hint 0: no QR code detected
            hintsList.add(0);
        }
        return qrcode != null;
    }
}
