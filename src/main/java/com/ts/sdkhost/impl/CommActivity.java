/*
 * Base activity that carries an operation's outcome back to code waiting on a PromiseFuture. A
 * caller registers its future with registerPromiseForResultCompletion and passes the returned key
 * as the COMPLETION_PROMISE_KEY intent extra. onCreate then looks the future up by that key.
 * Subclasses then reject it through rejectPromiseAndFinish, complete it themselves, or set
 * pendingResult so that onDestroy completes it when the activity goes away.
 */
package com.ts.sdkhost.impl;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationErrorCode;
import com.ts.mobile.sdk.impl.AuthenticationErrorImpl;
import com.ts.mobile.sdk.util.PromiseFuture;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

public abstract class CommActivity extends Activity {

    public static final String COMPLETION_PROMISE_KEY = "completionPromise";

    protected static final int COMM_RESULT_COOKIE = 9131;

    /**
     * When this is non-null at onDestroy, it completes the promise; while it stays null, onDestroy
     * leaves the promise alone.
     */
    JSONObject pendingResult;

    /**
     * Static, so the key carried in the intent resolves to the same future in whichever activity
     * instance reads it; random UUID keys give separate registrations distinct entries.
     */
    static final HashMap<String, PromiseFuture<JSONObject, AuthenticationError>> registeredPromises = new HashMap<>();

    protected PromiseFuture<JSONObject, AuthenticationError> completionPromise;


    /**
     * Returns the key the caller must put in the launching intent under COMPLETION_PROMISE_KEY.
     */
    public static String registerPromiseForResultCompletion(PromiseFuture<JSONObject, AuthenticationError> future) {
        String promiseKey = UUID.randomUUID().toString();
        registeredPromises.put( promiseKey, future );
        return promiseKey;
    }

    /**
     * Reject internal promise with the given error, and finish the activity.
     * @param error authentication error instance
     */
    protected void rejectPromiseAndFinish(@NonNull AuthenticationError error) {
        completionPromise.reject(error);
        finish();
    }


    /**
     * Reject internal promise with the given code and message, and finish the activity.
     * @param code authentication error code
     * @param message error message
     */
    protected void rejectPromiseAndFinish(@NonNull AuthenticationErrorCode code, @NonNull String message) {
        rejectPromiseAndFinish( new AuthenticationErrorImpl( code, message ) );
        finish();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features have to be requested before any content view is set, so this comes right
        // after super.onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        String promiseKey = getIntent().getStringExtra( COMPLETION_PROMISE_KEY );
        completionPromise = registeredPromises.get( promiseKey );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Subclasses that settle the promise themselves leave pendingResult null, so nothing more
        // happens here.
        if (pendingResult != null) {
            completionPromise.complete(pendingResult);
        }
    }
}
