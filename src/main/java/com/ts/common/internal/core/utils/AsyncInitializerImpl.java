/*
 * Runs every registered AsyncInitializationTarget, waits for all of them to report, then tells the
 * queued listeners the outcome. A run starts only from wasInitialized(true), and only when none is
 * running and none has succeeded. InitializationTask starts each target and counts their callbacks
 * down on a latch. doInBackground waits up to eight seconds for that latch. onPostExecute then
 * clears mInProgress, sets mWasInitialized and drains mListeners. Listeners added after a success
 * are called at once; listeners added before a run, or after a failure, wait for a run.
 */
package com.ts.common.internal.core.utils;

import androidx.annotation.MainThread;

import com.ts.common.internal.core.external_authenticators.AsyncAuthenticatorInitializer;
import com.ts.common.internal.core.logger.Log;
import com.ts.mobile.sdk.util.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

public class AsyncInitializerImpl implements AsyncInitializer {

    private static final String TAG = Log.getLogTag(AsyncInitializerImpl.class);

    /**
     * True from execute() until onPostExecute, which keeps a second run from starting in between.
     */
    private boolean mInProgress = false;
    private List<InitializationListener> mListeners = new ArrayList<>();
    private boolean mWasInitialized = false;
    /**
     * Set while onPostExecute walks mListeners, so removeListener can refuse to change the list
     * during that loop.
     */
    private boolean mIsIterating = false;

    private List<AsyncInitializationTarget> mInitializationTargets = new ArrayList<>(3);
    /**
     * Decides success: a callback updates an entry only if its class is already a key, and any
     * false value makes the run count as failed.
     */
    private Map<Class<?>, Boolean> mCriticals = new HashMap<>(1);

    @Inject
    public AsyncInitializerImpl(@Named("FACE_SERVER") AsyncAuthenticatorInitializer faceInitializer) {
        mInitializationTargets.add(faceInitializer);
    }

    @MainThread
    @Override
    public void addListener(InitializationListener listener) {
        // After a successful run the listener is called immediately and never stored, so later
        // runs cannot notify it again.
        if (mWasInitialized) {
            listener.initialized();
        } else {
            mListeners.add(listener);
        }
    }

    @MainThread
    @Override
    public void removeListener(InitializationListener listener) {
        // Removing during the for-each in onPostExecute would change the ArrayList under its
        // iterator, which throws ConcurrentModificationException.
        if (mIsIterating) {
            throw new IllegalStateException("Can't remove while iterating! Don't call removeListener() from initialized() -> " + listener);
        }

        mListeners.remove(listener);
    }

    @MainThread
    @Override
    public boolean wasInitialized(boolean triggerInitializationIfRequired) {
        if (!mWasInitialized && triggerInitializationIfRequired && !mInProgress) {
            execute();
        }

        return mWasInitialized;
    }


    private void execute() {
        mInProgress = true;

        new InitializationTask().execute();
    }

    private static final int INITIALIZATION_TARGETS_WAIT_TIMEOUT = 8; // sec

    private class InitializationTask extends AsyncTask<Void, Boolean> {

        private CountDownLatch mLatch;

        /**
         * One callback object is shared by every target of a task; its methods synchronize on it,
         * so concurrent reports update mCriticals one at a time.
         */
        AsyncInitializationTarget.Listener mInitializationListener = new AsyncInitializationTarget.Listener() {
            @Override
            public synchronized void success(Class<? extends AsyncInitializationTarget> who) {
                Log.d(TAG, "initialization success: " + who.getSimpleName());

                if (mCriticals.containsKey(who)) {
                    mCriticals.put(who, true);
                }

                // Success and failure both count down once, so the latch reaches zero only after
                // every target has answered.
                mLatch.countDown();
            }

            @Override
            public synchronized void failure(Class<? extends AsyncInitializationTarget> who) {
                Log.e(TAG, String.format(Locale.US, "initialization failure: %s", who.getSimpleName()));

                if (mCriticals.containsKey(who)) {
                    mCriticals.put(who, false);
                }

                mLatch.countDown();
            }
        };

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // init latch according the number of elements.
            mLatch = new CountDownLatch(mInitializationTargets.size());

            // The latch is created before any target starts, so a target that reports
            // synchronously inside initialize() counts down an existing latch.
            for (AsyncInitializationTarget initializationTarget : mInitializationTargets) {
                Log.d(TAG, "invoking initialization for: " + initializationTarget.getClass().getSimpleName());
                initializationTarget.initialize(mInitializationListener);
            }
        }

        @Override
        protected Boolean doInBackground(Void... aVoid) {
            try {
                // await returns false on timeout and an interrupt also ends in false. Example: one
                // silent target gives false after eight seconds, with a count of 1 logged.
                if (mLatch.await(INITIALIZATION_TARGETS_WAIT_TIMEOUT, TimeUnit.SECONDS)) {
                    Log.d(TAG, "All initialization targets completed");
                    return true;
                } else {
                    Log.e(TAG, String.format(Locale.US, "initialization timed out (%d elements are pending)",
                            mLatch.getCount()));
                    return false;
                }
            } catch (InterruptedException e) {
                Log.e(TAG, "Initialization was interrupted!");
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            super.onPostExecute(ok);

            mInProgress = false;
            // Only mCriticals is consulted here; the ok value from doInBackground does not affect
            // mWasInitialized.
            mWasInitialized = !mCriticals.containsValue(false);

            mIsIterating = true;

            for (InitializationListener listener : mListeners) {
                if (mWasInitialized) {
                    listener.initialized();
                } else {
                    listener.failedToInitialize(InitializationListener.GENERIC_ERROR);
                }
            }

            // Each queued listener hears exactly one outcome; after a failure, new listeners wait
            // for another wasInitialized(true) call.
            mListeners.clear();
            mIsIterating = false;
        }
    }


}
