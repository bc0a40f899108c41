package com.ts.common.internal.core.external_authenticators.face;

import android.content.Context;

import com.ts.common.internal.core.utils.ObservableFuture;
import com.ts.common.internal.ui.utils.image.view.ImageSamplerView;

import java.util.concurrent.Future;

/**
 * Abstract base for face detection drivers.
 */
public abstract class FaceDetectionDriver {

    private Context context;

    /**
     * The context is kept as given. The acquisition logger in this package reads it through
     * getContext to put log files in the app files directory, so it must stay non-null.
     */
    protected FaceDetectionDriver(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    /**
     * Sends reference sample image to the face detection driver.
     * @param sample Reference image to enroll user with.
     * @return Verification token representing calculated face features
     */
    public abstract ObservableFuture<byte[]> enrollTokenForSample(final ImageSamplerView.Sample sample);


    /**
     * Sends user sample, and corresponding verification token for match verification
     * @param faceFeatures Verification token enrolled in advance with call to #enrollTokenForSample
     * @param sample Face image to match against the token
     * @return Future to match score
     */
    public abstract Future<Double> verifyTokenWithSample(final byte[] faceFeatures,
                                                         final ImageSamplerView.Sample sample);

}
