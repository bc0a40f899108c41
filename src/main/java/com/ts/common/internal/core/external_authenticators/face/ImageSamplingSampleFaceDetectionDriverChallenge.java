/*
 * A face challenge that reads its requested capture size from the JSON "size" block, sizes the
 * sampler view from it, and hands each captured sample to a subclass-supplied face detection
 * driver to enroll a feature token. When a logging listener class has been registered statically,
 * each successful enrollment also writes a pretty-printed JSON record to a timestamped file in the
 * app's files directory. The record holds the sample, the result, the challenge JSON and the
 * driver. That file is then passed to a new instance of the registered class. Registration is
 * static, so it affects every instance of this challenge.
 */
package com.ts.common.internal.core.external_authenticators.face;



import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.ts.common.internal.core.encryption.pre18.Base64;
import com.ts.common.internal.core.logger.Log;
import com.ts.common.internal.core.utils.ObservableFuture;
import com.ts.common.internal.ui.utils.image.challenge.ImageSamplingSimpleSampleChallenge;
import com.ts.common.internal.ui.utils.image.view.ImageSamplerView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class ImageSamplingSampleFaceDetectionDriverChallenge extends ImageSamplingSimpleSampleChallenge {

    private static final String TAG = Log.getLogTag(ImageSamplingSampleFaceDetectionDriverChallenge.class);
    /**
     * Shared by all instances; null turns acquisition logging off. The class needs an accessible
     * no-argument constructor because a new instance is created for each completed enrollment.
     */
    private static Class<? extends ObservableFuture.Listener<File>> sRemotLoggingClass;

    public static void registerExternalLoggerClass(@Nullable final Class<? extends ObservableFuture.Listener<File>> logClass) {
        sRemotLoggingClass = logClass;
    }

    private JsonObject jsonRepresentation;
    private float objectWidth;
    private int width;
    private int height;

    public ImageSamplingSampleFaceDetectionDriverChallenge(JsonObject json) throws JsonSyntaxException {
        super(json);
        // The challenge JSON is kept only if logging was already enabled at construction,
        // otherwise the log's "challenge" entry is null.
        if (isAcquisitionLogEnabled()) {
            jsonRepresentation = json;
        }

        JsonObject sizeJson = json.getAsJsonObject("size");
        if (sizeJson == null) {
            throw new JsonSyntaxException("Expecting size specification in challenge");
        }

        // For {"size":{"object_width":4.5}} objectWidth becomes 4.5 and width and height stay 0;
        // without object_width both width and height must be present, since get returns null for a
        // missing key and getAsInt on it throws NullPointerException.
        if (sizeJson.get("object_width") != null) {
            objectWidth = sizeJson.get("object_width").getAsFloat();
        } else {
            width = sizeJson.get("width").getAsInt();
            height = sizeJson.get("height").getAsInt();
        }
    }

    @Override
    public void prepareViewForAcquisition(ImageSamplerView view) {
        // A zero objectWidth means no object width was given, so the pixel size from width and
        // height is requested instead.
        if (objectWidth != 0) {
            view.setRequestedObjectWidthInCm(objectWidth);
        } else {
            view.setRequestedSampleSize(getWidth(), getHeight());
        }
        super.prepareViewForAcquisition(view);
    }

    @Override
    public ObservableFuture<byte[]> getResponseFromSampleWithFeatures(final ImageSamplerView.Sample sample,
                                                                      Map<String, Object> requestContext) {
        // The driver's future is returned as is; the logging listener only observes it and does
        // not change the result seen by the caller.
        final ObservableFuture<byte[]> result = getFaceDetectionDriver().enrollTokenForSample(sample);
        if (isAcquisitionLogEnabled()) {
            addLoggingListener(result, sample, requestContext);
        }
        return result;
    }

    protected abstract FaceDetectionDriver getFaceDetectionDriver();

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    private boolean isAcquisitionLogEnabled() {
        return sRemotLoggingClass != null;
    }

    private void addLoggingListener(ObservableFuture<byte[]> futureResult, final ImageSamplerView.Sample sample,
                                    Map<String, Object> requestContext) {

        futureResult.addListener(new ObservableFuture.Listener<byte[]>() {
            @Override
            public void onComplete(byte[] value) {
                // Failing to create the listener is only logged, so the local log file is still
                // written.
                ObservableFuture.Listener<File> alternativeListener = null;
                try {
                    if (sRemotLoggingClass != null) {
                        alternativeListener = sRemotLoggingClass.newInstance();
                    }
                } catch (Throwable t) {
                    Log.w(TAG, "failed to log remotely", t);
                }

                try {
                    Date now = new Date();
                    Map logDict = new HashMap();
                    logDict.put("sampleBuffer", Base64.encodeToString(sample.getBuffer(), 0));
                    logDict.put("sampleWidth", sample.getWidth());
                    logDict.put("sampleHeight", sample.getHeight());
                    // Gson writes the raw token bytes as a JSON array of numbers.
                    logDict.put("result", value);
                    logDict.put("challenge", jsonRepresentation);
                    logDict.put("driver", getFaceDetectionDriver().toString());
                    logDict.put("completionTime", now);

                    // The name follows xmacq_YYYYMMDD_HHMMSS.json on a 24-hour clock, so two
                    // completions in the same second write to the same file and the later one
                    // replaces the earlier.
                    String filename = String.format(Locale.US, "xmacq_%1$tY%1$tm%1$td_%1$tH%1$tM%1$tS.json", now);
                    File logFile = new File(getFaceDetectionDriver().getContext().getFilesDir(), filename);
                    OutputStreamWriter writer;
                    writer = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(logFile)));
                    try {
                        Gson builder = new GsonBuilder().setPrettyPrinting().create();
                        builder.toJson(logDict, writer);
                    } finally {
                        // Closing in finally flushes the buffered stream, so the file is complete
                        // before the listener below reads it.
                        writer.close();
                    }

                    if (alternativeListener != null) {
                        alternativeListener.onComplete(logFile);
                    }
                } catch (Throwable t) {
                    Log.w(TAG, "failed to create log file", t);
                }
            }

            // Rejected enrollments produce no log file.
            @Override
            public void onReject(Throwable t) {

            }
        });
    }
}
