/*
 * Handles face server authenticator setup. Each initialize call marks the instance as initialized,
 * registers the JPEG image challenge and reports success to the listener. The static supported
 * flag makes later calls in the same process return early after registering the challenge. The
 * method also builds main-thread success and failure runnables over a shared counter, and
 * processInitResult posts one of them through the handler. The injected Context must be set before
 * the first full initialize, because the handler is built from its main looper.
 */
package com.ts.common.internal.core.external_authenticators.face.cognitec;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.MainThread;

import com.ts.common.internal.core.external_authenticators.AsyncAuthenticatorInitializer;
import com.ts.common.internal.core.logger.Log;
import com.ts.common.internal.core.utils.AsyncInitializationTarget;
import com.ts.common.internal.ui.utils.image.challenge.ImageSamplingJpegChallenge;

import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class FaceServerAuthenticatorInitializer implements AsyncAuthenticatorInitializer {

	public static Class<?> sClass;
	private final static String TAG = Log.getLogTag(FaceServerAuthenticatorInitializer.class);
	/**
	 * Static and set only to true in this class, so once any instance reports support it stays
	 * supported for the process.
	 */
	private static boolean sIsSupported = false;
    private AtomicBoolean mInProgress = new AtomicBoolean(false);
	private Handler mHandler;
	private Runnable mSuccess;
	private Runnable mFailure;
	private boolean mWasInitialized = false;
	private int mCounter = 0;

	@Inject
	Context mContext;

	@Inject
	public FaceServerAuthenticatorInitializer() {
	}

	/**
	 * Registers the JPEG challenge and reports the face server authenticator as supported.
	 */
	@Override
	@MainThread
	public void initialize(final AsyncInitializationTarget.Listener listener) {
		mInProgress.set(true);

		mWasInitialized  = true;

		ImageSamplingJpegChallenge.registerChallenge();

		// The early return happens before mContext is touched, so later calls need neither the
		// handler nor the runnables.
		if (sIsSupported) {
            mInProgress.set(false);
            listener.success(getClass());
			return;
		}

		Executors.newFixedThreadPool(2);

		// Posting to the main looper makes the runnables run on the main thread, matching their
		// @MainThread annotations.
		mHandler = new Handler(mContext.getMainLooper());
		mSuccess = new Runnable() {
			@Override
			@MainThread
			public void run() {
				--mCounter;
				if (!sIsSupported) {
					mInProgress.set(false);
					sIsSupported = true;
					listener.success(FaceServerAuthenticatorInitializer.class);
				}
			}};
		mFailure = new Runnable() {
			@Override
			@MainThread
			public void run() {
				--mCounter;
				// Failure is reported only if no success came first and the counter has dropped to
				// zero.
				if (!sIsSupported && (mCounter == 0)) {
					mInProgress.set(false);
					listener.failure(FaceServerAuthenticatorInitializer.class);
				}
			}};

		// Reported as supported unconditionally
		mInProgress.set(false);
		sIsSupported = true;
		listener.success(FaceServerAuthenticatorInitializer.class);
	}

	@Override
	public boolean wasInitialized() {
		return mWasInitialized;
	}

	@Override
	public boolean isInProgress() {
		return mInProgress.get();
	}

	@Override
	public boolean isSupported() {
		return sIsSupported;
	}

	/**
	 * Needs mHandler, which exists only after an initialize call that took the full path.
	 */
	private void processInitResult(FaceServerAuthenticator authenticator, boolean success) {
		authenticator.setWasInitialized(true);
		Runnable runnable = success? mSuccess: mFailure;
		mHandler.post(runnable);
	}

	public boolean isAuthenticatorSupported(Type type) {
		return false;
	}

	public boolean wasAuthenticatorInitFinished(Type type) {
		return false;
	}

	public enum Type {
		ZANNAH, COGNITEC
	};

	/**
	 * An inner class, so each instance is bound to an enclosing initializer.
	 */
	public class FaceServerAuthenticator {
		private boolean mIsPresent;
		private boolean mWasInitialized;
		private Type mType;

		public FaceServerAuthenticator(boolean isPresent, boolean wasInitialized, Type type) {
			mIsPresent = isPresent;
			mWasInitialized = wasInitialized;
			mType = type;
		}

		public boolean isPresent() {
			return mIsPresent;
		}

		public boolean wasInitialized() {
			return mWasInitialized;
		}

		public void setWasInitialized(boolean wasInitialized) {
			mWasInitialized = wasInitialized;
		}
	}
}
