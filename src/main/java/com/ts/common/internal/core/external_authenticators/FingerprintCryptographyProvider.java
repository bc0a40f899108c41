package com.ts.common.internal.core.external_authenticators;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ts.common.api.core.encryption.Encryptor;
import com.ts.common.internal.core.external_authenticators.device.native_bio.BiometricCryptographyProvider;
import com.ts.common.internal.core.logger.Log;
import com.ts.mobile.sdk.FingerprintPromptController;
import com.ts.mobile.sdk.FingerprintPromptControllerListener;
import com.ts.mobile.sdkhost.BiometricPromptInfo;

/**
 * Biometric cryptography provider whose fingerprint authentication is presented through a
 * {@link FingerprintPromptController} of the UI handler.
 * Providers found through {@link java.util.ServiceLoader} are handed their context and encryptor by
 * {@link #init(Context, Encryptor)}.
 */
public abstract class FingerprintCryptographyProvider extends BiometricCryptographyProvider
{
	private static final String TAG = Log.getLogTag( FingerprintCryptographyProvider.class );

	private static final String HINT_NOT_RECOGNIZED = "Fingerprint not recognized. Try again.";
	private static final String HINT_TOO_MANY_ATTEMPTS = "Too many attempts. Try again later.";

	protected FingerprintPromptController mPromptController;

	protected final PromptControllerCancelDelegate mCancelDelegate = new PromptControllerCancelDelegate();

	protected Encryptor mEncryptor;

	public FingerprintCryptographyProvider( Context context )
	{
		super( context );
	}

	/**
	 * Hands the context and encryptor to a provider created without them.
	 */
	public void init( Context context, Encryptor encryptor )
	{
		mContext = context;
		mEncryptor = encryptor;
	}

	/**
	 * Sets the prompt controller that presents the authentication; its cancel button reaches the
	 * running authentication through the cancel delegate.
	 */
	public void setPromptController( @NonNull FingerprintPromptController promptController )
	{
		mPromptController = promptController;
		mPromptController.setListener( mCancelDelegate );
	}

	/**
	 * Cancels the running authentication and hides the prompt.
	 *
	 * @param isImplicit true when the SDK cancels (no cancellation is reported to the caller),
	 *                   false when it is the user's cancellation
	 */
	@Override
	public void cancel( boolean isImplicit )
	{
		Log.d( TAG, "cancel(), implicit: " + isImplicit );
		mCancelDelegate.setImplicitCancel( isImplicit );
		mCancelDelegate.onCancel();
		if( mPromptController != null )
		{
			mPromptController.hide();
		}
	}

	protected void showFingerprintDialog()
	{
		if( mPromptController == null )
		{
			Log.w( TAG, "No prompt controller to show" );
			return;
		}
		BiometricPromptInfo promptInfo = getInitPromptInfo();
		if( promptInfo != null )
		{
			if( promptInfo.getLocalizedTitle() != null )
			{
				mPromptController.setTitle( promptInfo.getLocalizedTitle() );
			}
			if( promptInfo.getLocalizedPrompt() != null )
			{
				mPromptController.setPrompt( promptInfo.getLocalizedPrompt(), true );
			}
		}
		mPromptController.show();
	}

	protected void updateHintText( CharSequence hint )
	{
		if( mPromptController != null && hint != null )
		{
			mPromptController.setPrompt( hint.toString(), true );
		}
	}

	protected void hintBadFingerprint()
	{
		updateHintText( HINT_NOT_RECOGNIZED );
	}

	protected void showTooManyAttemptsDialog()
	{
		if( mPromptController != null )
		{
			mPromptController.setPrompt( HINT_TOO_MANY_ATTEMPTS, true );
			mPromptController.show();
		}
	}

	/**
	 * Listener of the prompt controller: passes its cancellation on to the listener of the running
	 * authentication, and records whether a cancellation was the SDK's own (implicit) and why.
	 */
	protected static class PromptControllerCancelDelegate implements FingerprintPromptControllerListener
	{
		/**
		 * Why an implicit cancellation happened.
		 */
		public interface CancelContext
		{
		}

		private FingerprintPromptControllerListener mInternalCancelListener;

		private boolean mImplicitCancel;

		private CancelContext mCancelContext;

		public synchronized void setInternalCancelListener( FingerprintPromptControllerListener listener )
		{
			mInternalCancelListener = listener;
		}

		public synchronized void setImplicitCancel( boolean implicitCancel )
		{
			setImplicitCancel( implicitCancel, null );
		}

		public synchronized void setImplicitCancel( boolean implicitCancel, CancelContext cancelContext )
		{
			mImplicitCancel = implicitCancel;
			mCancelContext = cancelContext;
		}

		public synchronized boolean isImplicitCancel()
		{
			return mImplicitCancel;
		}

		public synchronized CancelContext getCancelContext()
		{
			return mCancelContext;
		}

		@Override
		public void onCancel()
		{
			FingerprintPromptControllerListener listener;
			synchronized( this )
			{
				listener = mInternalCancelListener;
			}
			if( listener != null )
			{
				listener.onCancel();
			}
		}
	}
}
