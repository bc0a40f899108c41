package com.ts.common.internal.ui.utils.image.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.ts.common.internal.core.logger.Log;
import com.ts.common.internal.ui.utils.image.ImageSamplerViewAcquisitionConstraint;
import com.ts.common.internal.ui.utils.image.ImageSamplerViewAnnunciator;
import com.ts.common.internal.ui.utils.image.ImageSamplerViewAnnunciator.Placement;
import com.ts.common.internal.ui.utils.image.ImageSamplerViewAnnunciatorProviderConstraint;
import com.ts.sdk.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * View for capturing a sample of some kind from a live image stream.
 * <p/>
 * This utility view presents visual feedback to the user about the current state of the sample that is being
 * captured.
 * <p/>
 * <h3>General Operation</h3>
 * <p/>
 * This view grabs and displays an image stream from the selected camera on the device, and then passes the image frames
 * to all added image collection constraints.  These constraints can be anything from motion detection to face alignment
 * algorithms so long as they fulfill the {@link ImageSamplerViewAcquisitionConstraint ImageSamplerViewAcquisitionConstraint}
 * contract.
 * <p/>
 * As soon as all the constraints are met simultaneously the given {@link #setDetectionTimeout(double) detection
 * timout} becomes active.  If the constraints are still met when it completes, the last cropped
 * {@link ImageSamplerView.Sample Sample} and the features extracted from it are passed down to all attached
 * listeners through the
 * {@link ImageSamplerView.Listener#onSamplerViewCollected(Sample, Map)}
 * callback method.
 * <p/>
 * #### Constraints and Annunciation
 * <p/>
 * Constraints are added through {@link #addAcquisitionConstraint(ImageSamplerViewAcquisitionConstraint)} and
 * can all be removed at run time with the {@link #clearAcquisitionConstraints()} method.  Each constraint extracts
 * features from the frames, validates them and can draw indicators while the stream is shown on the screen.
 * Constraints that implement
 * {@link ImageSamplerViewAnnunciatorProviderConstraint ImageSamplerViewAnnunciatorProviderConstraint} additionally
 * supply {@link ImageSamplerViewAnnunciator ImageSamplerViewAnnunciator} icons drawn along the edges of the view.
 */
public class ImageSamplerView extends ViewGroup {
    private static final String TAG = Log.getLogTag(ImageSamplerView.class);

    
    /**
     * Assumed distance between the camera and the object being photographed.
     */
    private final static double DEFAULT_SHOOTING_DISTANCE_IN_CM = 30.0;


    /**
     * Listener that will notify all interested parties when specific events happen during the
     * life cycle of this view.
     */
    public interface Listener {
        /**
         * Called when one or more hints (instructions for the user) are applicable and should be
         * presented to the user.
         *
         * @param detectionHints Hints the user needs to be informed of.
         */
        void onSamplerViewHintsChanged(List<Integer> detectionHints);

        /**
         * Called when all constraints have been fulfilled for a set period of time (specified by
         * the timer enabled by {@link #setDetectionTimeout(double) }).
         *
         * @param detectedFrame   Frame detected by the sampler view framework.
         * @param features Features extracted from the detected frame.
         */
        void onSamplerViewCollected(final Sample detectedFrame, Map<String, Object> features);
    }

    /**
     * Hour glass is a progress bar displayed in the image sampler that fills up while all
     * constraints are met. When it is full, the capture event fires.
     */
    public static class Hourglass {
        private ProgressBar ivHourglassBg;
        private boolean isLoading = false;
        @Nullable private CountDownTimer completionTimer;
        private final int ivSize;

        /**
         * The hourglass is created hidden with zero progress and becomes visible only through
         * visibility().
         */
        private Hourglass(Context context) {
            // add hour glass background to the frame that slowly fills up once conditions are met. When it hits full capture is fired
            ivHourglassBg = new ProgressBar(context, null,
                    android.R.style.Widget_DeviceDefault_Light_ProgressBar_Horizontal);
            ivSize = context.getResources().getDimensionPixelSize(R.dimen._TS_dimen_40);
            ivHourglassBg.setLayoutParams(new RelativeLayout.LayoutParams(ivSize, ivSize));
            ivHourglassBg.setProgressDrawable(context.getResources().getDrawable(R.drawable.ic_face_hourglass_progress_bar));
            ivHourglassBg.setBackground(context.getResources().getDrawable(R.drawable.ic_face_hourglass_regular));
            ivHourglassBg.setIndeterminate(false);
            ivHourglassBg.setProgress(0);
            ivHourglassBg.setVisibility(View.INVISIBLE);
        }

        public boolean isLoading() {
            return isLoading;
        }

        /**
         * Update Hourglass image while collection is in process.
         */
        void visibility(Sample detectedFrame) {
            // A null sample or a null flag hides the hourglass. The flag only picks the
            // background.
            if (detectedFrame != null && detectedFrame.isShowingConstraint != null) {
                if (detectedFrame.isShowingConstraint) {
                    ivHourglassBg.setBackground(ivHourglassBg.getContext().getResources().getDrawable(R.drawable.ic_face_hourglass_success));
                } else {
                    ivHourglassBg.setBackground(ivHourglassBg.getContext().getResources().getDrawable(R.drawable.ic_face_hourglass_regular));
                }
                if(!ivHourglassBg.isShown()) {
                    ivHourglassBg.setVisibility(View.VISIBLE);
                }
            } else {
                if(ivHourglassBg.isShown()) {
                    ivHourglassBg.setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * Set margin for hour glass background to fit in the frame
         */
        void setMargin(Rect liveRect, RelativeLayout parent) {
            // check if view has already been added to a parent or the margin was already set
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivHourglassBg.getLayoutParams();
            // A left margin of at least 1 px means the margins were already set. This guard keeps
            // the view from being added to the parent twice, which addView would reject.
            boolean hasParents = layoutParams.leftMargin >= 1 || ivHourglassBg.getParent() != null;

            // for setting initial margins
            if (liveRect.right > 0 && !hasParents) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivHourglassBg.getLayoutParams();
                // This centers the hourglass on the top-right corner of liveRect. With a 40 px
                // size, right=500 and top=100 give margins 480 and 80.
                params.leftMargin = liveRect.right - ivSize / 2;
                params.topMargin = liveRect.top - ivSize / 2;
                parent.addView(ivHourglassBg);
            }
        }

        /**
         * Starts the countdown that fills the hour glass once all the image acquisition constraints have
         * been met, and notifies the listener when it completes.
         *
         * @param timeoutMillisec Duration of the countdown, in milliseconds.
         * @param listener Listener notified when the countdown finishes.
         */
        void startTimer(final int timeoutMillisec, final OnTimerFinishedListener listener) {
            // The countdown ticks every 50 ms, and isLoading stays true until onFinish or
            // stopTimer.
            isLoading = true;

            Log.v(TAG, "startTimer() started timer");
            ivHourglassBg.setMax(timeoutMillisec);
            ivHourglassBg.setSecondaryProgress(timeoutMillisec);
            completionTimer = new CountDownTimer(timeoutMillisec, 50) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Progress runs 150 ms ahead of the elapsed time: with a 500 ms timeout and
                    // 300 ms left it is 350 of 500. ProgressBar clamps values above max, so the
                    // bar fills before onFinish.
                    int progress = (int) (timeoutMillisec + 150 - millisUntilFinished);
                    ivHourglassBg.setProgress(progress);
                }

                @Override
                public void onFinish() {
                    Log.v(TAG, "startTimer() finished timer");
                    ivHourglassBg.setProgress(ivHourglassBg.getMax());
                    Hourglass.this.visibility(null);
                    // This is cleared before the listener runs, so isLoading already reads false
                    // inside onTimerFinished.
                    isLoading = false;
                    listener.onTimerFinished();
                    completionTimer = null;
                }
            }.start();
        }

        /**
         * Stops hour glass countdown timer if its not null
         */
        void stopTimer() {
            // After onFinish has run, completionTimer is null and this call does nothing.
            if (completionTimer != null) {
                Log.d(TAG, "stopTimer() called. timer isn't null");
                reset();
                completionTimer.cancel();
                isLoading = false;
                completionTimer = null;
            }
        }

        /**
         * Reset hour glass (invisible, progress=0)
         */
        public void reset() {
            ivHourglassBg.setVisibility(View.INVISIBLE);
            ivHourglassBg.setProgress(0);
        }

        public interface OnTimerFinishedListener {
            void onTimerFinished();
        }
    }


    /**
     * Sample captured with the image sampler view.
     * <p/>
     * Contains the image data sample (which is an array of bytes), in YUV format at the dimensions
     * reflected within this class instance.
     */
    public static class Sample {
        /**
         * null means no constraint state, which hides the hourglass.
         */
        private @Nullable Boolean isShowingConstraint = null;

        public byte[] buffer;
        final int width;
        final int height;

        /**
         * Constructor.
         * @param buffer Image data.
         * @param width Width of the image data.
         * @param height Height of the image data.
         */
        public Sample(byte[] buffer, int width, int height) {
            this.buffer = buffer;
            this.width = width;
            this.height = height;
        }

        /**
         * @return Bytes of this sample.
         */
        public byte[] getBuffer() {
            return buffer;
        }

        /**
         * @return Width of this sample.
         */
        public int getWidth() {
            return width;
        }

        /**
         * @return Height of this sample.
         */
        public int getHeight() {
            return height;
        }

        /**
         * Converts the YUV buffer to an RGBA buffer rotated by 270 degrees.
         */
        public byte[] createRgbaBufferWith270DegreesRotation() {
            int[] rgb = new int[3];
            int width = getWidth();
            byte[] mImageBuffer = getBuffer();
            byte[] rgba = new byte[getHeight() * width * 4];

            int rowStride = height * 4;
            int nPos = 0;
            // Input is NV21: a width×height Y plane followed by interleaved V,U pairs at half
            // resolution in both directions. The output has width rows of height pixels each, so
            // input pixel (w, h) lands in output row width-1-w, column h. For a 4×2 frame the row
            // stride is 8 bytes and pixel (0,0) is written at offset 24, the start of the last
            // output row.
            for (int h = 0; h < height; h++) {
                int argbPos = h * 4 + (width - 1) * rowStride;
                // Rows h and h+1 share one chroma row because h/2 truncates. Upos restarts from
                // that row for every input row.
                int Upos = height * width + h / 2 * width;
                for (int w = 0; w < width; w++) {
                    int Y = mImageBuffer[nPos] & 0xff;
                    // In NV21 the V byte comes before the U byte of each pair.
                    int V = (mImageBuffer[Upos] & 0xff) - 128;
                    int U = (mImageBuffer[Upos + 1] & 0xff) - 128;

                    // Fixed-point coefficients are scaled by 256: 351/256≈1.371, 179/256≈0.699,
                    // 86/256≈0.336, 443/256≈1.730. The shift binds looser than the subtraction, so
                    // in the green term it applies to the whole difference.
                    rgb[0] = Y + (V * 351 >> 8);
                    rgb[1] = Y - (V * 179 - U * 86 >> 8);
                    rgb[2] = Y + (U * 443 >> 8);

                    // Results can leave 0..255 in either direction. Without clamping, the byte
                    // cast would wrap them, so 260 would become 4.
                    if (rgb[0] > 255) {
                        rgb[0] = 255;
                    } else if (rgb[0] < 0) {
                        rgb[0] = 0;
                    }
                    if (rgb[1] > 255) {
                        rgb[1] = 255;
                    } else if (rgb[1] < 0) {
                        rgb[1] = 0;
                    }
                    if (rgb[2] > 255) {
                        rgb[2] = 255;
                    } else if (rgb[2] < 0) {
                        rgb[2] = 0;
                    }

                    rgba[argbPos]  = (byte) (rgb[0] & 0xFF);
                    rgba[argbPos + 1] = (byte) (rgb[1] & 0xFF);
                    rgba[argbPos + 2] = (byte) (rgb[2] & 0xFF);
                    rgba[argbPos + 3] = (byte) (0xFF);

                    argbPos -= rowStride; // step back one row in the rotated output
                    nPos++;
                    // nPos counts across the whole frame, so the chroma pair advances after every
                    // second luma pixel as long as width is even.
                    if (nPos % 2 == 0) {
                        Upos += 2;
                    }
                }
            }
            return rgba;
        }

        /**
         * Set arbitrary flag to identify when constraint is met or not
         */
        public void setShowingConstraint(@Nullable Boolean showingConstraint) {
            isShowingConstraint = showingConstraint;
        }
    }

    private ArrayList<Listener> listeners;
    private ArrayList<ImageSamplerViewAcquisitionConstraint> constraints;
    private ArrayList<ImageSamplerViewAnnunciatorProviderConstraint> annunciatorProviders;
    private ArrayList<Integer> detectionHints;
    private ArrayList<Integer> prevDetectionHints;
    private HashMap<String, Object> features;
    private HashMap<String, Object> prevFeatures;
    private boolean validDetection;

    private Hourglass hourglass;

    private boolean acquisitionEnabled;
    private boolean indicatorsEnabled;
    private OverlayView overlayView;
    private TextureView picView;
    private Matrix sampleToViewMatrix;
    private Matrix croppedSampleToView;
    private Camera.Size previewSize;
    private Rect liveRect;
    private RectF sampleSpaceLiveRect;
    private Camera camera;
    private Sample grabbedFrame, detectedFrame;
    private int preferredCameraDirection;
    private double detectionTimeout;
    private long lastDetectionTime;
    private int cameraOrientation;
    private float horizontalViewingAngle;
    private float requestedObjectWidthInCm;
    private int requestedSampleWidth;
    private int requestedSampleHeight;
    private Bitmap lastCaptureBitmap;

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With no live preview, the last captured full frame is drawn with the same transform the
        // preview used.
        if (picView == null && lastCaptureBitmap != null) {
            canvas.drawBitmap(lastCaptureBitmap, sampleToViewMatrix, null);
        }
        
    }

    /**
     * Overlay that draws the constraint indicators and the annunciators over the displayed image
     * in real time.
     */

    private class OverlayView extends View {
        private AnnunciatorStrip[] annunciatorStrips;

        public OverlayView() {
            super(ImageSamplerView.this.getContext());
            setWillNotDraw(false);

            annunciatorStrips = new ImageSamplerView.AnnunciatorStrip[Placement.values().length];
            // All four strips are horizontal, so LEFT and RIGHT icons are also laid out side by
            // side.
            annunciatorStrips[Placement.TOP.ordinal()] = new AnnunciatorStrip(true);
            annunciatorStrips[Placement.BOTTOM.ordinal()] = new AnnunciatorStrip(true);
            annunciatorStrips[Placement.LEFT.ordinal()] = new AnnunciatorStrip(true);
            annunciatorStrips[Placement.RIGHT.ordinal()] = new AnnunciatorStrip(true);
        }

        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);


            // This is the same lock processPreviewFrame holds while swapping detectedFrame and
            // features.
            synchronized (ImageSamplerView.this) {
                if (detectedFrame != null) {
                    canvas.save();
                    // Constraints draw in cropped sample coordinates.
                    canvas.concat(croppedSampleToView);

                    // let each constraint draw its indicators in cropped sample space
                    for (ImageSamplerViewAcquisitionConstraint constraint : constraints) {
                        constraint.drawIndicatorsForAcquiredImageWithFeatures(detectedFrame, features, getContext(), canvas);
                    }
                    hourglass.visibility(detectedFrame);
                    canvas.restore();

                    // Draw annunciators
                    for (AnnunciatorStrip annunciatorStrip : annunciatorStrips)
                        annunciatorStrip.reset();

                    // Assemble annunciator stripes with all annunciators
                    for (ImageSamplerViewAnnunciatorProviderConstraint constraint : annunciatorProviders) {
                        // The strips were emptied just above, so they are rebuilt on every draw
                        // from the providers' current annunciators.
                        for (ImageSamplerViewAnnunciator annunciator : constraint.getAnnunciators())
                            annunciatorStrips[annunciator.getPlacement().ordinal()].addAnnunciator(annunciator);
                    }

                    final int PIXEL_SEPARATION_MARGIN = 3;

                    // Center each strip along its edge, leaving some space to the border.
                    annunciatorStrips[Placement.TOP.ordinal()].drawAtPoint(canvas, (canvas.getWidth() - annunciatorStrips[Placement.TOP.ordinal()].getWidth()) / 2, PIXEL_SEPARATION_MARGIN, 0);
                    annunciatorStrips[Placement.BOTTOM.ordinal()].drawAtPoint(canvas, (canvas.getWidth() - annunciatorStrips[Placement.BOTTOM.ordinal()].getWidth()) / 2, canvas.getHeight() - PIXEL_SEPARATION_MARGIN - annunciatorStrips[Placement.BOTTOM.ordinal()].getHeight(), 0);
                    annunciatorStrips[Placement.LEFT.ordinal()].drawAtPoint(canvas, PIXEL_SEPARATION_MARGIN, (canvas.getHeight() - annunciatorStrips[Placement.LEFT.ordinal()].getHeight()) / 2, 0);
                    annunciatorStrips[Placement.RIGHT.ordinal()].drawAtPoint(canvas, canvas.getWidth() - PIXEL_SEPARATION_MARGIN - annunciatorStrips[Placement.RIGHT.ordinal()].getWidth(), (canvas.getHeight() - annunciatorStrips[Placement.RIGHT.ordinal()].getHeight()) / 2, 0);
                }
            }
        }
    }

    /**
     * A row of annunciator icons for one edge. Its width and height are the laid-out size, which
     * is used to center the strip.
     */
    private class AnnunciatorStrip {
        private final static int ANNUNICATOR_SPACING = 5;
        private int width;
        private int height;
        private List<ImageSamplerViewAnnunciator> annunciators;
        private boolean horizontal;

        AnnunciatorStrip(boolean horizontal) {
            this.horizontal = horizontal;
            annunciators = new LinkedList<>();
        }

        void reset() {
            annunciators.clear();
            width = 0;
            height = 0;
        }

        void addAnnunciator(ImageSamplerViewAnnunciator annunciator) {
            annunciators.add(annunciator);
            if (horizontal) {
                // Each icon adds its width plus 5 px of spacing, trailing spacing included, so two
                // 24 px icons give a width of 58.
                width += annunciator.getDrawable().getIntrinsicWidth() + ANNUNICATOR_SPACING;
                height = height > annunciator.getDrawable().getIntrinsicHeight() ? height : annunciator.getDrawable().getIntrinsicHeight();
            } else {
                height += annunciator.getDrawable().getIntrinsicHeight() + ANNUNICATOR_SPACING;
                width = width > annunciator.getDrawable().getIntrinsicWidth() ? width : annunciator.getDrawable().getIntrinsicWidth();
            }

        }

        void drawAtPoint(Canvas canvas, int x, int y, int p) {
            // p selects cross-axis alignment: -1 is start, 0 is center and 1 is end. All callers
            // pass 0.
            float alignment = 0.5f * (p + 1);
            for (ImageSamplerViewAnnunciator a : annunciators) {
                Drawable d = a.getDrawable();

                if (horizontal) {
                    d.setBounds(x, y + (int) ((height - d.getIntrinsicHeight()) * alignment), x + d.getIntrinsicWidth(), y + (int) ((height - d.getIntrinsicHeight()) * alignment + d.getIntrinsicHeight()) );
                    x += d.getIntrinsicWidth() + ANNUNICATOR_SPACING;
                }else{
                    d.setBounds(x + (int) ((width - d.getIntrinsicWidth()) * alignment), y, x + (int) ((width - d.getIntrinsicWidth()) * alignment) + d.getIntrinsicWidth(), y + d.getIntrinsicHeight());
                    y += d.getIntrinsicHeight() + ANNUNICATOR_SPACING;
                }
                d.draw(canvas);
            }
        }


        int getWidth() {
            return width;
        }

        int getHeight() {
            return height;
        }
    }

    public ImageSamplerView(Context context) {
        super(context);
        init();
    }

    public ImageSamplerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageSamplerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setLiveRect(Rect liveRect) {
        this.liveRect = liveRect;
        updateSampleToViewMatrix();
        // The parent must be a RelativeLayout, or the cast fails.
        hourglass.setMargin(liveRect, (RelativeLayout) getParent());
    }

    /**
     * This uses the same lock as updateSampleToViewMatrix and the frame swap.
     */
    public synchronized void setRequestedSampleSize(int width, int height) {
        //Have to remember these for having picView match in surface size
        requestedSampleWidth = width;
        requestedSampleHeight = height;
        updateSampleToViewMatrix();
    }

    /**
     * Set the physical width of the object to be photographed.
     * When set, it is used to derive the requested sample size once sampling starts.
     * @param requestedObjectWidthInCm The requested object width, in cm.
     */
    public void setRequestedObjectWidthInCm(float requestedObjectWidthInCm){
        this.requestedObjectWidthInCm = requestedObjectWidthInCm;
    }

    /**
     * If set to true then the detection timer will be started as soon as all the required constraint conditions for
     * a sample have been met.
     *
     * @param acquisitionEnabled New status of the sample detection timer.
     */
    public synchronized void setAcquisitionEnabled(boolean acquisitionEnabled) {
        // The flag is read only when a countdown would start, so disabling does not stop a
        // countdown already running.
        this.acquisitionEnabled = acquisitionEnabled;

        lastDetectionTime = -1;
    }

    /**
     * When true will draw feature information when provided by the acquisition constraints (for instance the outline
     * of a detected face).
     * @param showIndicators Whether the indicator overlay is visible.
     */
    public void setShowIndicators(boolean showIndicators) {
        this.indicatorsEnabled = showIndicators;
        // This only hides the overlay. Constraints still extract and validate, but
        // hourglass.visibility is called only while the overlay draws.
        overlayView.setVisibility(showIndicators ? View.VISIBLE : INVISIBLE);
    }

    public double getDetectionTimeout() {
        return detectionTimeout;
    }

    /**
     * Sets the detection timeout for passing any acquired image sample down to attached listeners.
     * @param detectionTimeout Seconds to wait from the time of detection for a set of valid constraints.
     */
    public void setDetectionTimeout(double detectionTimeout) {
        this.detectionTimeout = detectionTimeout;
    }

    public void setPreferredCameraDirection(int direction) {
        this.preferredCameraDirection = direction;
    }

    /**
     * Adds a listener object that will notified when a set
     * amount of time has elapsed without issues being reported by any of the image detection constraints.
     *
     * @param listener Object implementing the
     *                 {@link ImageSamplerView.Listener ImageSamplerView.Listener} interface that
     *                 will receive callbacks when all sampling constraints are fulfilled.
     */
    public void addListener(ImageSamplerView.Listener listener) {
        listeners.add(listener);
    }

    /**
     * Removes a listener from the list.
     *
     * @param listener Listener to be removed.
     */
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Adds an image constraint to the view.
     *
     * @param constraint Constraint to add to this view.
     */
    public void addAcquisitionConstraint(ImageSamplerViewAcquisitionConstraint constraint) {
        constraints.add(constraint);
        if (constraint instanceof ImageSamplerViewAnnunciatorProviderConstraint) {
            annunciatorProviders.add((ImageSamplerViewAnnunciatorProviderConstraint) constraint);
        }
    }

    /**
     * Removes all constraints previously added to this view.
     */
    public void clearAcquisitionConstraints() {
        constraints.clear();
        annunciatorProviders.clear();
    }

    /**
     * @return Hourglass instance
     */
    public Hourglass getHourglass() {
        return hourglass;
    }

    /**
     * Returns the approximate focal length of the current camera, in px.
     * @return Focal length derived from the preview width and the horizontal viewing angle.
     */
    public float getCameraFocalLen() {
       // This is the pinhole focal length f = (w/2) / tan(angle/2): 640 px at 60° gives 320 /
       // 0.577 ≈ 554 px. startSampling must have set previewSize first.
       return (float) (previewSize.width*0.5/Math.tan(horizontalViewingAngle/180.0f*Math.PI/2.0));
    }

    /**
     * Cancels the current sample collection without causing any of the listeners to receive any data.
     */
    public void cancelSampling() {
        endSampling();
        // Clearing detectedFrame stops the overlay from drawing indicators, and listeners get
        // nothing.
        detectedFrame = null;
        invalidate();
    }

    /**
     * Starts capturing live image data.
     */
    public void startSampling() {
        Log.d(TAG, "startSampling: enter");
        // Any camera and views from a previous run are released first.
        endSampling();

        camera = acquireCamera();
        camera.setDisplayOrientation(0);

        Camera.Parameters parameters = camera.getParameters();
        Log.d(TAG, "Got camera parameters: " + parameters);
        List<Camera.Size> sizes =  parameters.getSupportedPreviewSizes();
        Camera.Size matchedSize = null;
        for (Camera.Size s : sizes) {
            // Full-frame mode takes the widest supported size.
            if (fullFrameRequested()) {
                if (matchedSize == null || s.width > matchedSize.width) {
                    matchedSize = s;
                }
            } else if ((s.width == 800 && s.height == 600) || (s.width == 640 && s.height == 480)) {
                matchedSize = s;
                break;
            } else if (Math.abs((double)s.height / s.width - 3.0 / 4.0) < 0.05) {
                if (matchedSize == null || matchedSize.width < s.width) {
                    matchedSize = s;
                }
            }
        }
        if (matchedSize == null) {
            // The first supported size is the fallback when nothing matched.
            matchedSize = sizes.get(0);
        }

        parameters.setPreviewSize(matchedSize.width, matchedSize.height);
        if (camera.getParameters().getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        // This is read back after setPreviewSize because deviseSampleSizeFromObjectWidthInCm and
        // updateSampleToViewMatrix depend on it.
        previewSize = parameters.getPreviewSize();
        parameters.setRotation(0);
        camera.setParameters(parameters);
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                processPreviewFrame(data);
            }
        });
        horizontalViewingAngle = parameters.getHorizontalViewAngle();
        // -1 is the unset value set in init.
        if(requestedObjectWidthInCm!=-1){
            deviseSampleSizeFromObjectWidthInCm(horizontalViewingAngle,requestedObjectWidthInCm);
        }

        for(ImageSamplerViewAcquisitionConstraint contraint: constraints){
            contraint.prepareForAcquisition(this);
        }

        picView = new TextureView(getContext());
        picView.setWillNotDraw(false);

        updateSampleToViewMatrix();

         Log.d(TAG, "Setting surface texture listener for picView");
        picView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                try {
                    Log.d(TAG, "Surface texture available");
                    camera.setPreviewTexture(picView.getSurfaceTexture());
                } catch (IOException e) {
                    throw new RuntimeException("Cannot prepare surface", e);
                }
                // The preview starts only once the texture exists, and frames reach
                // processPreviewFrame from then on.
                camera.startPreview();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                Log.d(TAG, "Surface texture size changed");
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                Log.d(TAG, "Surface texture desstroyed");
                // Returning false leaves releasing the SurfaceTexture to the caller instead of the
                // TextureView.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }

        });

        // Children draw in the order they were added, so the overlay draws over the preview.
        addView(picView);
        addView(overlayView);
    }

    //
    // View management
    //

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children fill the view, and the transforms are recomputed because they depend on the
        // view size.
        if (picView != null) {
            picView.layout(0, 0, r - l, b - t);
            overlayView.layout(0, 0, r - l, b - t);
            updateSampleToViewMatrix();
        }
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The camera is released when the view leaves the window.
        endSampling();
    }

    /**
     * Specs that are not EXACTLY fall back to a fixed 60×80 px.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }else{
            width = 60;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }else{
            height = 80;
        }
        setMeasuredDimension(width,height);
    }

    private void endSampling() {
        if (camera == null) {
            Log.d(TAG, "endSampling: bagging out.");
            return;
        }

        Log.d(TAG, "endSampling: entered.");
        // The callback is cleared before stopping and releasing, so no frame is processed against
        // a released camera.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;

        if (picView != null) {
            removeView(picView);
            removeView(overlayView);
            picView = null;
        }
        // The last full frame is kept as a bitmap through a quality-100 JPEG, so onDraw can show
        // it once the live preview is gone.
        if (grabbedFrame != null) {

            YuvImage image = new YuvImage(grabbedFrame.getBuffer(), ImageFormat.NV21, grabbedFrame.getWidth(), grabbedFrame.getHeight(), null);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, grabbedFrame.getWidth(), grabbedFrame.getHeight()), 100, baos);
            byte[] jdata = baos.toByteArray();
            lastCaptureBitmap = BitmapFactory.decodeByteArray(jdata, 0, jdata.length);
        }

        for (ImageSamplerViewAcquisitionConstraint contraint: constraints){
            contraint.releaseAcquisition();
        }
    }
    /**
     * Attempts to devise the effective picture sample size in pixels using the horizontal viewing angle and a rough
     * estimate of the shooting distance.
     *
     * @param angleInDegrees  Horizontal viewing angle of the camera, in degrees.
     * @param requestedWidthInCm  Physical width of the object to be photographed, in cm.
     */
    private void deviseSampleSizeFromObjectWidthInCm(double angleInDegrees, double requestedWidthInCm) {
        double shootingDistance = DEFAULT_SHOOTING_DISTANCE_IN_CM;
        double ha = 0.0;

        Log.d(TAG, "deviseSampleSizeFromObjectWidthInCm: shootingDistance = " + shootingDistance + "; hAngle = " + angleInDegrees + "; requestedWidth = " + requestedWidthInCm);
        // Half the object width at the assumed 30 cm distance gives the half-angle the object
        // subtends.
        ha = Math.atan(requestedWidthInCm / 2 / shootingDistance);

        // This is the ratio of projected half-widths. For a 20 cm object and a 60° view angle,
        // sin(atan(10/30)) ≈ 0.316 and sin(30°) = 0.5, so the factor is about 0.632. A 640×480
        // preview then requests about 404×303. A factor above 1 asks for more than the frame and
        // is clipped later.
        double angle_factor = Math.sin(ha) / Math.sin(angleInDegrees / 180 * Math.PI / 2);
        Log.d(TAG, "deviseSampleSizeFromObjectWidthInCm: --> horizontalScalingFactor = " + angle_factor);
        setRequestedSampleSize((int) (previewSize.width * angle_factor),
                (int) (previewSize.height * angle_factor));
    }

    private Camera acquireCamera() {

        int cameraToUse;
        if (Camera.getNumberOfCameras() == 0) {
            throw new RuntimeException("No cameras avaialble for capturing.");
        } else {
            // Camera 0 is used when no camera faces the preferred direction. cameraOrientation
            // then keeps its previous value.
            cameraToUse = 0;

            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == preferredCameraDirection) {
                    cameraToUse = i;
                    cameraOrientation = cameraInfo.orientation;
                     break;
                }
            }
        }

        return Camera.open(cameraToUse);
    }

    private Sample getCroppedSample(Sample sample, RectF liveRect) {
        int left = (int) liveRect.left;
        int top = (int) liveRect.top;
        int right = (int) liveRect.right;
        int bottom = (int) liveRect.bottom;
        int width = right - left;
        int height = bottom - top;

        // This is an NV21 crop: width*height luma bytes plus width*(height/2) chroma bytes. A
        // 100×60 crop takes 6000 + 3000 = 9000 bytes. left and top are expected to be even, so the
        // copy starts on a V,U pair and on the chroma row for top.
        byte[] croppedBuffer = new byte[width * (height + height / 2)];

        //Copy the Y values
        int dest_i = 0;
        // The rectangle must lie inside the frame, or System.arraycopy throws
        // IndexOutOfBoundsException.
        int src_i = sample.getWidth() * top;
        for (int y = top; y < bottom; y++) {
            System.arraycopy(sample.getBuffer(), src_i + left, croppedBuffer, dest_i, width);
            src_i       += sample.getWidth();
            dest_i      += width;
        }

        //Copy the VU values
        src_i = (sample.getWidth() * sample.getHeight()) + ((top / 2) * sample.getWidth());
        // One chroma row covers two luma rows and holds width bytes (width/2 V,U pairs). This is
        // why the loop steps by 2 and copies width bytes.
        for (int y = top; y < bottom; y += 2) {
            System.arraycopy(sample.getBuffer(), src_i + left, croppedBuffer, dest_i, width);
            src_i += sample.getWidth();
            dest_i += width;

        }
        return new Sample(croppedBuffer, width, height);
    }

    private void processPreviewFrame(byte[] data) {
        // Everything before the lock writes only into the prev* scratch collections, which are
        // cleared for every frame.
        Sample sample = new Sample(data, previewSize.width, previewSize.height);
        Sample croppedSample = getCroppedSample(sample, sampleSpaceLiveRect);

        prevDetectionHints.clear();
        prevFeatures.clear();

        // Every constraint extracts before any validates, so each validator sees the features from
        // all constraints.
        for (ImageSamplerViewAcquisitionConstraint constraint: constraints) {
            constraint.extractFeaturesFromImage(croppedSample, prevFeatures);
        }

        boolean detectionSuccessful = true;

        // There is no early exit, so every constraint can add its hints even after one has failed.
        for (ImageSamplerViewAcquisitionConstraint constraint: constraints) {
            if (!constraint.validateAcquiredImageWithFeatures(croppedSample, prevFeatures, prevDetectionHints)) {
                detectionSuccessful = false;
            }
        }

        // Swapping under the view lock gives OverlayView.onDraw, which reads detectedFrame and
        // features under the same lock, a frame and its features from the same pass.
        synchronized (this) {

            detectedFrame = croppedSample;
            grabbedFrame = sample;

            // List.equals compares elements in order, so listeners only hear of a change in the
            // content or ordering of the hints.
            if (!prevDetectionHints.equals(detectionHints)) {

                //Keeping the hints cached so we can make a comparison with the ones
                //generated in the last iteration.  This way listeners are only notified when they change.
                ArrayList<Integer> tmp = detectionHints;
                detectionHints = prevDetectionHints;
                prevDetectionHints = tmp;

                Log.d(TAG, "processPreviewFrame: new detection hints: " + detectionHints.toString());
                post(new Runnable() {
                    @Override
                    public void run() {
                        for (ImageSamplerView.Listener listener: listeners) {
                            listener.onSamplerViewHintsChanged(detectionHints);
                        }
                    }
                });
            }

            HashMap<String, Object> tmp = features;
            features = prevFeatures;
            prevFeatures = tmp;

            // The timer is stopped only on the transition from valid to invalid, not on every
            // failing frame.
            if (!detectionSuccessful) {
                lastDetectionTime = -1;
                if (validDetection) {
                    Log.d(TAG, "processPreviewFrame: Invalid detection; cancelling timer.");
                    validDetection = false;
                    hourglass.stopTimer();
                }

            } else {

                validDetection = true;
                // This return also leaves the synchronized block and skips the overlay invalidate
                // below while the hourglass is running.
                if (hourglass.isLoading) return;
                if (acquisitionEnabled) {
                    // detectionTimeout is in seconds, so the default 0.5 gives a 500 ms countdown.
                    hourglass.startTimer((int) (detectionTimeout * 1000), new Hourglass.OnTimerFinishedListener() {
                        @Override
                        public void onTimerFinished() {
                            // The event fires only if the latest frame was valid. endSampling
                            // stops the preview callback first, so detectedFrame and features
                            // still hold the last processed frame when the posted event reads
                            // them.
                            if (validDetection) {
                                Log.d(TAG, "processPreviewFrame: Detection timer done.");
                                endSampling();
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        fireDetectionSuccessEvent();
                                    }
                                });
                            }
                        }
                    });
                }
            }
        }

        overlayView.invalidate();
    }

    private void fireDetectionSuccessEvent() {
        Log.d(TAG, "fireDetectionSuccessEvent: Enter.");
        for (Listener listener : listeners) {
            listener.onSamplerViewCollected(detectedFrame, features);
        }
    }

    private void init() {
        listeners = new ArrayList<>();
        constraints = new ArrayList<>();
        annunciatorProviders = new ArrayList<>();
        detectionHints = new ArrayList<>();
        prevDetectionHints = new ArrayList<>();
        features = new HashMap<>();
        prevFeatures = new HashMap<>();
        // hourglass and overlayView are created before setShowIndicators, which uses overlayView.
        preferredCameraDirection = Camera.CameraInfo.CAMERA_FACING_FRONT;
        hourglass = new Hourglass(getContext());
        overlayView = new OverlayView();
        setAcquisitionEnabled(false);
        setShowIndicators(false);
        setWillNotDraw(false);
        setDetectionTimeout(0.5);
        // -1 marks the object width and sample size as unset.
        requestedObjectWidthInCm = -1.0f;
        requestedSampleWidth = -1;
        requestedSampleHeight = -1;   }

    private boolean fullFrameRequested() {
        // If either dimension is unset, the whole preview frame is the sample.
        return requestedSampleWidth == -1 || requestedSampleHeight == -1;
    }

    private synchronized void updateSampleToViewMatrix() {
        // Nothing can be computed before startSampling has chosen a preview size.
        if (previewSize == null) {
            Log.d(TAG, "updateSampleToViewMatrix: No preview. Bagging out.");
            return;
        }

        int effectiveSampleWidth = !fullFrameRequested() ? requestedSampleWidth : previewSize.width;
        int effectiveSampleHeight = !fullFrameRequested() ? requestedSampleHeight : previewSize.height;



        Rect effectiveLiveRect;

        // Without a requested sample size the live rect is ignored and the whole view is used.
        if (liveRect != null && !fullFrameRequested()) {
            effectiveLiveRect = liveRect;
        }else{
            effectiveLiveRect = new Rect(0, 0, getWidth(), getHeight());
        }

        int cameraOrientationForTransform = cameraOrientation;

        // This will apply the sequence of roto-translations to the points:
        // - moves the origin to preview center
        // - applies the requested rotation
        // - flip if using the front camera
        // - restores the origin to top left corner
        // - scale so that the rotated requested sample fits the live rect
        // - translate such as the rotated preview is centered in the view
        Matrix matrix = new Matrix();
        matrix.postTranslate(-previewSize.width / 2, -previewSize.height / 2);
        matrix.postRotate(cameraOrientationForTransform);
        if (preferredCameraDirection == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            matrix.postScale(-1, 1);
        }
        // After a 90 or 270 degree rotation the frame is height wide and width tall, so this puts
        // its top-left corner back at the origin.
        matrix.postTranslate(previewSize.height / 2, previewSize.width / 2);

        // The sample appears rotated on screen, so its width maps to view height and its height to
        // view width. Both ratios compare on-screen width to on-screen height.
        float fRatioRequested = (float) (effectiveSampleHeight) / effectiveSampleWidth;
        float fRatioViewfinder = (float) (effectiveLiveRect.width()) / effectiveLiveRect.height();
        float scale;
        //Pillarbox
        if (fRatioViewfinder > fRatioRequested) {
            scale = ((float) effectiveLiveRect.height()) / effectiveSampleWidth;
        //Letterbox
        } else {
            scale = ((float) effectiveLiveRect.width()) / effectiveSampleHeight;
        }
        matrix.postScale(scale, scale);
        // This centers the scaled full preview in the whole view, not in the live rect. In the
        // example above the vertical offset is (1920 − 1440) / 2 = 240.
        matrix.postTranslate((getWidth() - scale * previewSize.height) / 2, (getHeight() - scale * previewSize.width) / 2);

        sampleToViewMatrix = matrix;

        if (picView != null && picView.getWidth() > 0 && picView.getHeight() > 0) {
            // TextureView stretches the preview buffer to its own size, so this first maps view
            // pixels back to preview pixels before sampleToViewMatrix applies.
            float scaleX = (float) previewSize.width / picView.getWidth();
            float scaleY = (float) previewSize.height / picView.getHeight();
            Matrix newScaleMatrix = new Matrix();
            newScaleMatrix.postScale(scaleX, scaleY);
            // For the front camera the texture gets this mirror in addition to the one inside
            // sampleToViewMatrix.
            if (preferredCameraDirection == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                newScaleMatrix.postScale(-1, 1);
                newScaleMatrix.postTranslate(previewSize.width, 0);
            }
            newScaleMatrix.postConcat(sampleToViewMatrix);
            picView.setTransform(newScaleMatrix);
        }

        Matrix viewToSample = new Matrix();
        sampleToViewMatrix.invert(viewToSample);
        // This maps the on-screen live rect back to preview pixels, and the result is the crop
        // used for every frame. The int cast truncates before the lowest bit is cleared, so 101.7
        // becomes 100 and -3.2 becomes -4.
        RectF sampleSpaceLiveRect = new RectF(effectiveLiveRect);
        viewToSample.mapRect(sampleSpaceLiveRect);
        // Align to even coordinates so the cropped rows and columns stay aligned with the chroma data
        this.sampleSpaceLiveRect =
                new RectF((int) sampleSpaceLiveRect.left & ~1, (int) sampleSpaceLiveRect.top & ~1,
                        (int) sampleSpaceLiveRect.right & ~1, (int) sampleSpaceLiveRect.bottom & ~1);
        RectF sampleSpaceFullFrame = new RectF(0, 0, previewSize.width, previewSize.height);

        Log.d(TAG, "updateSampleToViewMatrix: effectiveLiveRect=" + effectiveLiveRect);
        Log.d(TAG, "updateSampleToViewMatrix: preview size = [" +
                previewSize.width + ", " + previewSize.height + "]");
        Log.d(TAG, "updateSampleToViewMatrix: Effective requested sample size=[" +
                effectiveSampleWidth + ", " + effectiveSampleHeight + "]");
        Log.d(TAG, "updateSampleToViewMatrix: sampleToView =" + sampleToViewMatrix);
        Log.d(TAG, "updateSampleToViewMatrix: viewToSample =" + viewToSample);
        Log.d(TAG, "updateSampleToViewMatrix: sampleSpaceLiveRect=" + this.sampleSpaceLiveRect);
        // Crops larger than the frame, such as from an object-width factor above 1, are clipped
        // here so getCroppedSample stays inside the buffer.
        if (!sampleSpaceFullFrame.contains(this.sampleSpaceLiveRect)) {
            this.sampleSpaceLiveRect.intersect(sampleSpaceFullFrame);
            Log.w(TAG, "updateSampleToViewMatrix: " +
                    "adjusted sampleSpaceLiveRect=" +this.sampleSpaceLiveRect +
            " (effectiveLiveRect = " + effectiveLiveRect + ")");
        }

        // This maps cropped-sample coordinates to the view, so constraints draw indicators in the
        // crop's own pixel space.
        croppedSampleToView = new Matrix();
        croppedSampleToView.setTranslate(this.sampleSpaceLiveRect.left, this.sampleSpaceLiveRect.top);
        croppedSampleToView.postConcat(sampleToViewMatrix);
    }
}
