/*
 * Hosts a face camera input view inside a frame layout, relays its results to an outer listener
 * and keeps its live rectangle sized to the layout. The constructor inflates the layout, registers
 * itself as the camera view's listener and as a layout-change listener, then adds the inflated
 * layout as its only child. Challenges passed to setAcquisitionChallenges start sampling and
 * enable acquisition. The cancel button turns acquisition off before it informs the listener.
 * Collected responses and errors go to the listener, and hints go to the text view.
 */
package com.ts.mobile.sdk.util.defaults.authsessions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dynatrace.android.callback.Callback;
import com.ts.mobile.sdk.CameraInputResponse;
import com.ts.mobile.sdk.control.BaseCameraInputView;
import com.ts.mobile.sdk.control.FaceCameraInputView;
import com.ts.sdk.R;

import java.util.List;

import org.json.JSONObject;

/**
 * View hosting a {@link FaceCameraInputView} for face acquisition.
 */
public class FaceAuthenticatorView extends FrameLayout implements BaseCameraInputView.Listener, View.OnLayoutChangeListener {
    private static final String TAG = FaceAuthenticatorView.class.getName();

    /**
     * Receives the outcome of an acquisition. mListener is dereferenced directly in the cancel
     * handler and in the response callbacks, so setListener must be called before any of these can
     * fire.
     */
    public interface Listener {
        void onCancelClicked();
        void onAcquisitionComplete(CameraInputResponse response);
        void onAcquisitionError(Throwable t);
    }

    private TextView mHintsTextView;
    private View mLiveRect;
    private FaceCameraInputView mCameraInputView;
    /**
     * Challenges held while no camera view is available; cleared once they are handed to it.
     */
    private List<JSONObject> mChallenges;
    private Listener mListener;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Sets the acquisition challenges to be displayed to the user.
     * If the camera view is not available yet, the challenges are kept for later.
     *
     * @param challenges list of challenge objects.
     */
    public void setAcquisitionChallenges(@NonNull List<JSONObject> challenges) {
        // When the camera view exists, the challenges are applied and then sampling, indicators
        // and acquisition are switched on in that order. The pending copy is dropped so it is not
        // replayed later.
        if (mCameraInputView != null) {
            mChallenges = null;
            mCameraInputView.setAcquisitionChallenges(challenges);
            mCameraInputView.startSampling();
            mCameraInputView.setShowIndicators(true);
            mCameraInputView.setAcquisitionEnabled(true);
        } else {
            mChallenges = challenges;
        }
    }

    public FaceAuthenticatorView(@NonNull Context context) {
        super(context);
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        @SuppressLint("InflateParams") final View layout = layoutInflater.inflate(R.layout.uihandler_face_auth, null);

        mHintsTextView = layout.findViewById(R.id.hints_text_view);
        mLiveRect = layout.findViewById(R.id.live_rect);
        mCameraInputView = layout.findViewById(R.id.camera_input_view);
        mCameraInputView.setListener(this);

        if (mChallenges != null) {
            setAcquisitionChallenges(mChallenges);
            mChallenges = null;
        }

        layout.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_ENTER(v);
                // Acquisition and indicators are switched off before the listener is notified, so
                // the camera view has stopped acquiring by the time the listener reacts.
                mCameraInputView.setAcquisitionEnabled(false);
                mCameraInputView.setShowIndicators(false);
                mListener.onCancelClicked();
                Callback.onClick_EXIT();
            }
        });

        // The listener is attached to the inflated child rather than to this frame, so the bounds
        // passed to onLayoutChange are that child's.
        layout.addOnLayoutChangeListener(this);
        addView(layout);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Splits the width and height into eleven parts each and places the rect two parts in and
        // seven parts wide and tall. For example, a 1100x2200 layout gives tick 100 and tock 200,
        // so the rect is (200, 400, 900, 1800). Integer division drops the remainder, which ends
        // up in the right and bottom margins.
        final int tick = (right - left) / 11;
        final int tock = (bottom - top) / 11;
        final int left2 = tick * 2;
        final int top2 = tock * 2;
        final Rect rect = new Rect(
                left2,
                top2,
                left2 + tick * 7,
                top2 + tock * 7);
        mCameraInputView.setLiveRect(rect);
    }

    @Override
    public void onResponseCollected(CameraInputResponse response) {
        Log.d(TAG, "response collected");
        mListener.onAcquisitionComplete(response);
    }

    @Override
    public void onResponseCollectionError(Throwable t) {
        Log.d(TAG, "response collection error", t);
        mListener.onAcquisitionError(t);
    }

    @Override
    public void onHintsChanged(List<String> hints) {
        Log.d(TAG, "got hints: " + hints);
        // An empty list clears the text so that no stale hint stays on screen.
        if (hints.isEmpty()) {
            mHintsTextView.setText("");
        } else {
            // only the first hint is shown
            mHintsTextView.setText(hints.get(0));
        }
    }
}
