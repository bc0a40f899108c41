package com.ts.mobile.sdk.util.defaults.authsessions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.common.internal.core.logger.Log;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationErrorCode;
import com.ts.mobile.sdk.AuthenticationErrorRecovery;
import com.ts.mobile.sdk.AuthenticatorDescription;
import com.ts.mobile.sdk.AuthenticatorSessionMode;
import com.ts.mobile.sdk.ControlRequest;
import com.ts.mobile.sdk.ControlRequestType;
import com.ts.mobile.sdk.InputOrControlResponse;
import com.ts.mobile.sdk.PatternInput;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.control.PatternInputView;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.sdk.R;

import java.util.List;
import java.util.Map;

/**
 * This class shows the Pattern authenticator view in the sdk handler view.
 * Contains a PatternInputView (inside uihandler_pattern_auth.xml) along with a cancel button.
 *
 */
public class PatternAuthenticatorSession extends AAuthenticatorSessionBase<PatternInput> implements PatternInputView.Listener {
    /** For logging. */
    private static final String TAG = PatternAuthenticatorSession.class.getCanonicalName();

    /** Root view holding the cancel button and the pattern view. */
    private View mRootView;

    /** Pattern input view inside the uihandler_pattern_auth.xml. */
    private PatternInputView mPatternView;

    /** Promise from the input handler library. Will be completed when the pattern sequence is completed. */
    private PromiseFuture<InputOrControlResponse<PatternInput>, Void> mPromiseResult;
    /**
     * Height is dots per column and width is dots per row, both set once in the constructor.
     */
    private Integer gridHeight, gridWidth;

    /**
     * Creates a new PatternAuthenticatorSession, setting up the created instances.
     * @param parentContainer Container enabling the UI to be applied.
     * @param width Number of dots per row.
     * @param height Number of dots per column.
     */
    public PatternAuthenticatorSession(final ViewGroup parentContainer, @NonNull Integer width, @NonNull Integer height) {
        super(parentContainer);
        this.gridHeight = height;
        this.gridWidth = width;

        // Inflate views
        final LayoutInflater layoutInflater = LayoutInflater.from(parentContainer.getContext());
        // Inflated without a parent. It is attached to the container only when the session starts.
        mRootView = layoutInflater.inflate(R.layout.uihandler_pattern_auth, null);

        // Grab pattern input view
        mPatternView = (PatternInputView)mRootView.findViewById(R.id.pattern_input_view);

        // Cancel auth button on click
        mRootView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PatternAuthenticatorSession.this.complete(InputOrControlResponse.createControlResponse(ControlRequest.create(ControlRequestType.CancelAuthenticator)));
            }
        });

        View t = (LinearLayout) mRootView.findViewById(R.id.pattern_container_view);
        if(t != null) {
            // Height is passed before width, so the string resource must take its arguments in
            // that order.
            t.setContentDescription(parentContainer.getContext().getString(R.string.ts_authenticator_pattern_accessibility_description, gridHeight, gridWidth));
        }
    }

    // Begin - AAuthenticatorSessionBase overrides

    // This method adds the root view to the (getView()) container.
    @Override
    public void startSession(@NonNull final AuthenticatorDescription authenticatorDescription, @NonNull AuthenticatorSessionMode sessionMode, @Nullable final  PolicyAction policyInsights, @Nullable final Map<String, Object> params) {
        super.startSession(authenticatorDescription, sessionMode, policyInsights, params);

        // The root view is added on every start and removed in endSession. A second start without
        // an end in between would add a view that already has a parent, which Android rejects with
        // IllegalStateException.
        getView().addView(mRootView);

        // Setup pattern view
        mPatternView.setDotsVertical(gridHeight);
        mPatternView.setDotsHorizontal(gridWidth);
        mPatternView.setListener(PatternAuthenticatorSession.this);
        // build() comes last, after the grid size and listener are in place.
        mPatternView.build();
    }

    @Override
    public PromiseFuture<AuthenticationErrorRecovery, Void> promiseRecoveryForError(@NonNull AuthenticationError error, @NonNull List<AuthenticationErrorRecovery> recoveryOptions, @NonNull AuthenticationErrorRecovery proposedRecovery) {
        // A wrong pattern is handled here without asking the user. The grid switches to Wrong and
        // the proposed recovery is returned already completed. Every other error code goes to the
        // base class.
        if (error.getErrorCode() == AuthenticationErrorCode.InvalidInput) {
            PromiseFuture<AuthenticationErrorRecovery, Void> promise = new PromiseFuture<AuthenticationErrorRecovery, Void>();
            mPatternView.setDisplayMode(PatternInputView.DisplayMode.Wrong);
            promise.complete(proposedRecovery);
            return promise;
        }
        return super.promiseRecoveryForError(error, recoveryOptions, proposedRecovery);
    }

    @Override
    public void endSession() {
        super.endSession();
        // The parent check lets endSession run even if the view was never attached.
        if(mRootView.getParent() != null) {
            getView().removeView(mRootView);
        }
    }
    // End - AAuthenticatorSessionBase overrides

    // Begin - IAuthenticatorSession implementation
    @Override
    public PromiseFuture<InputOrControlResponse<PatternInput>, Void> promiseInput() {
        // Each call replaces the pending promise. An earlier unfinished one is dropped and is
        // never completed by this class.
        mPromiseResult = new PromiseFuture<>();
        return mPromiseResult;
    }

    /**
     * Called when a pattern is completed/submitted, saving the pattern and no control request submitted.
     * @param view The pressed PatternInputView.
     * @param result The drawn pattern.
     */
    @Override
    public void onDrawingComplete(PatternInputView view, PatternInputView.Result result) {
        // The Correct state is shown only when the pattern was actually delivered. A drawing made
        // when no promise is pending leaves the view as it is.
        if(complete(InputOrControlResponse.createInputResponse(PatternInput.create(result.getPattern())))) {
            mPatternView.setDisplayMode(PatternInputView.DisplayMode.Correct);
        }
    }

    @Override
    public void onStartedPattern(PatternInputView view) {
        // Not used.
    }

    /**
     * Only the first response after promiseInput() reaches the promise, because the field is
     * cleared before completing. A cancel tap after a drawing, or a second drawing, finds null and
     * returns false. Completion is posted to the root view's queue, so it runs on a later
     * UI-thread pass rather than inside the listener callback.
     */
    private boolean complete(final InputOrControlResponse<PatternInput> response) {
        PromiseFuture<InputOrControlResponse<PatternInput>, Void> temp = mPromiseResult;
        if (temp != null) {
            mPromiseResult = null;
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    temp.complete(response);
                }
            });
            return true;
        }

        Log.d(TAG, "complete() stopped due to promise being null.");
        return false;
    }
    // End - IAuthenticatorSession implementation
}
