/*
 * A frame that hosts the QR camera view from the inflated uihandler_otp_auth_qr layout and relays
 * its results to one Listener. The constructor parses a fixed challenge asking that a QR code
 * exist, hands it to the camera view, and starts sampling with the back camera. After each layout
 * pass, the bounds of the live_rect view become the camera view's live rectangle. Camera callbacks
 * either update the hint text or forward the response or error to the listener, so the listener
 * must be set before results arrive. cancelScan stops acquisition and hides the indicators, and
 * setMaxHeight caps the measured height.
 */
package com.ts.mobile.sdk.util.defaults.authsessions;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ts.common.internal.ui.utils.qr.ImageSamplingQrCodeChallenge;
import com.ts.mobile.sdk.CameraInputResponse;
import com.ts.mobile.sdk.control.BaseCameraInputView;
import com.ts.mobile.sdk.control.QrCameraInputView;
import com.ts.sdk.R;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class QrScannerView extends FrameLayout implements BaseCameraInputView.Listener, View.OnLayoutChangeListener {

    private static final String TAG = QrScannerView.class.getName();

    static {
        // Runs once, when the class loads, so it happens before any constructor parses
        // CHALLENGE_JSON.
        ImageSamplingQrCodeChallenge.registerChallenge();
    }

    /**
     * A single qrcode challenge whose only acquisition constraint is qrcode.exists.
     */
    private static final String CHALLENGE_JSON =
        " { " +
        "\"type\": \"qrcode\", " +
        "  \"acquisition_constraints\": [ " +
        "   { " +
        "      \"type\": \"qrcode.exists\"" +
        "    } " +
        "] " +
        "} ";


    private QrCameraInputView mCameraInputView;
    private View mLiveRect;
    private TextView mHintsTextView;
    private List<JSONObject> mChallenges;
    private Listener mListener;
    /**
     * Upper bound on the measured height in pixels; 0 or less leaves measuring unchanged.
     */
    private int mMaxHeight;

    public interface Listener {
        void onAcquisitionComplete(final CameraInputResponse response);

        void onAcquisitionError(Throwable ex);
    }

    public QrScannerView(@NonNull Context context) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.uihandler_otp_auth_qr, null);

        mHintsTextView = view.findViewById(R.id.hints_text_view);

        mLiveRect = view.findViewById(R.id.live_rect);

        mCameraInputView = ((QrCameraInputView) view.findViewById(R.id.camera_input_view));

        mCameraInputView.setListener(this);

        try {
            // If parsing fails, the error is only logged, mChallenges stays null and acquisition
            // is never started.
            mChallenges = Arrays.asList(new JSONObject(CHALLENGE_JSON));
        } catch (Throwable e) {
            Log.e("", "error: " + e.getMessage());
        }

        if (mChallenges != null) {
            setAcquisitionChallenges(mChallenges);
            // Cleared because setAcquisitionChallenges has already passed the list to the camera
            // view.
            mChallenges = null;
        }

        view.addOnLayoutChangeListener(this);

        addView(view);
    }

    public void setInitialScanHint(String hint) {
        mHintsTextView.setText(hint);
    }


    public void cancelScan() {
        mCameraInputView.setAcquisitionEnabled(false);
        mCameraInputView.setShowIndicators(false);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Challenges are set before sampling starts, and acquisition is enabled last, after indicators
     * and the back camera are configured.
     */
    private void setAcquisitionChallenges(@NonNull final List<JSONObject> challenges) {
        if (mCameraInputView != null) {
            mChallenges = null;
            mCameraInputView.setAcquisitionChallenges(challenges);
            mCameraInputView.startSampling();
            mCameraInputView.setShowIndicators(true);
            mCameraInputView.setUseBackCamera(true);
            mCameraInputView.setAcquisitionEnabled(true);
        } else {
            mChallenges = challenges;
        }
    }

    public QrScannerView setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With mMaxHeight 400: a parent spec of AT_MOST 600 becomes AT_MOST 400, UNSPECIFIED
        // becomes AT_MOST 400, and EXACTLY 300 stays EXACTLY 300.
        if (mMaxHeight > 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            switch (mode) {
                case MeasureSpec.AT_MOST:
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(size, mMaxHeight),
                            MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.UNSPECIFIED:
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.EXACTLY:
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(size, mMaxHeight),
                            MeasureSpec.EXACTLY);
                    break;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The listener is on the inflated child, so this runs after each layout of it. live_rect's
        // left, top, right and bottom are relative to its own parent.
        mCameraInputView.setLiveRect(new Rect(mLiveRect.getLeft(), mLiveRect.getTop(), mLiveRect.getRight(), mLiveRect.getBottom()));
    }

    //<editor-fold desc="Listener callbacks">
    @Override
    public void onResponseCollected(final CameraInputResponse response) {
        Log.d(TAG, "response collected");
        // mListener is not null-checked, so setListener must run before a response is collected.
        mListener.onAcquisitionComplete(response);
    }

    @Override
    public void onResponseCollectionError(final Throwable ex) {
        Log.d(TAG, "response collection error", ex);
        mListener.onAcquisitionError(ex);
    }

    @Override
    public void onHintsChanged(List<String> hints) {
        Log.d(TAG, "got hints: " + hints);
        // Only the first hint is shown; an empty list keeps the previous text.
        if (hints.size() > 0) {
            mHintsTextView.setText(hints.get(0));
        }
    }
    //</editor-fold>
}
