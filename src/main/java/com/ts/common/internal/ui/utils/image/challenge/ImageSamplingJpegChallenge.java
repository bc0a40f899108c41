/*
 * Builds a JPEG-answer challenge from JSON. The size object gives either a physical object width
 * in centimetres or a pixel width and height, plus an optional scale target that defaults to 250.
 * Before capture the size request is pushed to the view, then the inherited constraints are added.
 * After capture the sample is rotated, scaled so its shorter side matches the target, and
 * compressed, and the JPEG bytes are returned in a future that is already completed.
 */
package com.ts.common.internal.ui.utils.image.challenge;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.ts.common.internal.core.logger.Log;
import com.ts.common.internal.core.utils.ObservableFuture;
import com.ts.common.internal.core.utils.PromiseFuture;
import com.ts.common.internal.ui.utils.image.view.ImageSamplerView;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Map;

public class ImageSamplingJpegChallenge extends ImageSamplingSimpleSampleChallenge {
    private static final String TAG = Log.getLogTag(ImageSamplingJpegChallenge.class);

    private int scaleToSize;
    private int width,height;
    private float objectWidth;

    public ImageSamplingJpegChallenge(JsonObject jo) throws JsonSyntaxException {
        super(jo);

        // A missing size object is rejected. Inside it, object_width takes precedence; without it
        // both width and height must be present, since get returns null for an absent key and
        // getAsInt on that null throws NullPointerException.
        JsonObject size = jo.getAsJsonObject("size");
        if (size == null) {
            throw new JsonSyntaxException("Expecting size specification in challenge");
        }

        if (size.get("object_width") != null) {
            objectWidth = size.get("object_width").getAsFloat();
        } else {
            width = size.get("width").getAsInt();
            height = size.get("height").getAsInt();
        }

        if (size.get("scale_to") != null) {
            scaleToSize = size.get("scale_to").getAsInt();
        } else {
            scaleToSize = 250;
        }
    }

    public void prepareViewForAcquisition(ImageSamplerView isv) {
        // objectWidth stays 0 when width and height were given, so zero selects the pixel-size
        // request. An explicit object_width of 0 also lands in that branch.
        if (objectWidth != 0) {
            isv.setRequestedObjectWidthInCm(objectWidth);
        } else {
            isv.setRequestedSampleSize(getWidth(), getHeight());
        }
        super.prepareViewForAcquisition(isv);
    }

    public ObservableFuture<byte[]> getResponseFromSampleWithFeatures(ImageSamplerView.Sample s, Map<String, Object> features) {
        byte[] argb8888 = s.createRgbaBufferWith270DegreesRotation();
        // Width and height are swapped because the buffer was rotated by 270 degrees.
        Bitmap img = Bitmap.createBitmap(s.getHeight(), s.getWidth(), Bitmap.Config.ARGB_8888);
        img.copyPixelsFromBuffer(ByteBuffer.wrap(argb8888));
        Matrix m = new Matrix();
        // A scale_to of 0 skips resizing and keeps the rotated sample at full resolution.
        if (scaleToSize != 0) {
            // The shorter side is mapped to scaleToSize. For example, a 640x480 sample with the
            // default 250 gives 250/480 ≈ 0.52, so the rotated 480x640 bitmap becomes about
            // 250x333.
            final float scale = (float) scaleToSize / (s.getWidth() < s.getHeight() ? s.getWidth() : s.getHeight());
            m.postScale(scale, scale);
            img = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), m, true);
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        img.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        PromiseFuture<byte[]> future = new PromiseFuture<>();
        // The future is completed before it is returned, so callers get the bytes without waiting.
        // An interruption here is only logged, and the future is returned anyway.
        try {
            future.complete(jpeg.toByteArray());
        } catch (InterruptedException e) {
            Log.w(TAG, "image sampling completion interrupted", e);
        }
        return future;
    }

    /**
     * This must run before fromJson sees type "jpeg"; until then that lookup throws
     * JsonSyntaxException.
     */
    public static void registerChallenge() {
        ImageSamplingSampleChallenge.registerChallengeClass(sType, ImageSamplingJpegChallenge.class);
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    @Override
    public String getType() {
        return sType;
    }

    public static final String sType = "jpeg";
}
