/*
 * Implements the QR code challenge on top of the simple sample challenge. It points the sampler at
 * the back camera and passes -1, -1 as the requested sample size. It reads the Barcode that the QR
 * constraint stored in the features and returns the barcode's raw value as UTF-8 bytes. The future
 * is settled before it is returned. registerChallenge must run for the type "qrcode" to be known
 * to the challenge registry.
 */
package com.ts.common.internal.ui.utils.qr;

import android.hardware.Camera;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.ts.common.internal.core.logger.Log;
import com.ts.common.internal.core.utils.ObservableFuture;
import com.ts.common.internal.core.utils.PromiseFuture;
import com.ts.common.internal.ui.utils.image.challenge.ImageSamplingSampleChallenge;
import com.ts.common.internal.ui.utils.image.challenge.ImageSamplingSimpleSampleChallenge;
import com.ts.common.internal.ui.utils.image.view.ImageSamplerView;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Implementation of ImageSamplingSampleChallenge for QR code data.
 * The challenge takes the raw QR code value and returns its UTF-8 bytes
 * as the acquisition response.
 */
public class ImageSamplingQrCodeChallenge extends ImageSamplingSimpleSampleChallenge {
    public static final String sType = "qrcode";
    private static final String TAG = Log.getLogTag(ImageSamplingQrCodeChallenge.class);

    public ImageSamplingQrCodeChallenge(JsonObject object)throws JsonSyntaxException {
        super(object);
    }


    @Override
    public void prepareViewForAcquisition(ImageSamplerView samplerView) {
        // The parent's preparation runs first, and then the camera direction and sample size are
        // set over it.
        super.prepareViewForAcquisition(samplerView);

        samplerView.setPreferredCameraDirection(Camera.CameraInfo.CAMERA_FACING_BACK);
        samplerView.setRequestedSampleSize(-1, -1);

    }

    @Override
    public ObservableFuture<byte[]> getResponseFromSampleWithFeatures(ImageSamplerView.Sample sample, Map<String, Object> features) {
        // Relies on the QR constraint having put a Barcode under FOUND_QRCODE before this is
        // called.
        Barcode code = (Barcode) features.get(ImageSamplerViewQrCodeExistsConstraint.FOUND_QRCODE);

        PromiseFuture<byte[]> future = new PromiseFuture<byte[]>();
        try {
            // Completing synchronously means a caller's get() returns at once.
            future.complete(code.rawValue.getBytes("UTF-8"));
        } catch (InterruptedException e) {
            // An interruption is only logged here; the future is neither completed nor rejected in
            // this branch.
            Log.e(TAG, "QR reading completion interrupted", e);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "failed to read QR data", e);
            future.reject(new RuntimeException("failed to read QR data", e));
        }

        return future;
    }

    @Override
    public String getType() {
        return sType;
    }


    /**
     * Maps sType to this class in the parent's challenge registry.
     */
    public static void registerChallenge() {
        ImageSamplingSampleChallenge.registerChallengeClass(sType, ImageSamplingQrCodeChallenge.class);
    }


}
