package com.ts.common.internal.core.external_authenticators.device.fingerprint;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.hardware.fingerprint.FingerprintManager.AuthenticationCallback;
import android.hardware.fingerprint.FingerprintManager.AuthenticationResult;
import android.hardware.fingerprint.FingerprintManager.CryptoObject;
import android.os.Build;
import android.os.CancellationSignal;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ts.common.api.core.encryption.Encryptor;
import com.ts.common.internal.core.ErrorHandlerImpl;
import com.ts.common.internal.core.external_authenticators.FingerprintCryptographyProvider;
import com.ts.common.internal.core.external_authenticators.device.native_bio.BiometricAuthenticator;
import com.ts.common.internal.core.logger.Log;
import com.ts.mobile.sdk.FingerprintPromptControllerListener;

import java.security.Signature;

import javax.crypto.Cipher;

/**
 * Signs or decrypts with a keystore key that the FingerprintManager unlocks on a successful scan.
 * All key operations go through the Encryptor.
 */
@TargetApi(Build.VERSION_CODES.M)
public class MarshmallowFingerprintCryptographyProvider extends FingerprintCryptographyProvider
{
	private static final String TAG = Log.getLogTag(MarshmallowFingerprintCryptographyProvider.class);
	// device fingerprint
	private FingerprintManager mFingerManager;
	/**
	 * Set once in the constructor. Permission and enrollment are checked again on each sign or
	 * decrypt.
	 */
	private boolean mIsFeatureEnabled;
	private Encryptor mEncryptor;
	/**
	 * Differentiation for using the fingerprint to protect the keystore.
	 * If true the fingerprint will protect the keystore.
	 */
	private boolean mUseFingerprintProtection;

	public MarshmallowFingerprintCryptographyProvider(Context context, boolean useFingerprintProtection, Encryptor encryptor)
	{
		super(context);
		this.mEncryptor = encryptor;
		this.mUseFingerprintProtection = useFingerprintProtection;
		this.mFingerManager = (FingerprintManager) mContext.getSystemService(Context.FINGERPRINT_SERVICE);

		if (mFingerManager == null)
		{
			Log.e(TAG, "Fingerprint detection is not supported");
			mIsFeatureEnabled = false;
		}
		else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED)
		{
			// Only hardware presence is recorded here. An enrolled fingerprint is checked
			// separately at each use.
			mIsFeatureEnabled = mFingerManager.isHardwareDetected();
		}
		else
		{
			Log.e(TAG, "Fingerprint permission is denied");
			mIsFeatureEnabled = false;
		}
	}

	@Override
	public boolean isSupported()
	{
		return mIsFeatureEnabled;
	}

	@Override
	public boolean isSystemEnrolled()
	{
		// Permission is checked on every call because it can change after construction.
		if (mFingerManager == null)
			return false;

		if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED)
			return mFingerManager.hasEnrolledFingerprints();

		Log.e(TAG, "Fingerprint permission is denied");
		return false;
	}

	/**
	 * Generates a key pair on the device.
	 * If configured this key will then be protected by the fingerprint sensor.
	 * @param keyPairAlias alias of the key pair to generate
	 * @param listener the result listener for this call
	 * @param forKeyProtection whether we are for keystore protection
	 * @param authenticationRequired true if the created key pair requires authentication before its usage
	 */
	@Override
	public void generateKeys(@NonNull String keyPairAlias, @NonNull Encryptor.GenerateKeysListener listener, boolean forKeyProtection, boolean authenticationRequired)
	{
		// Fails with code 80 before any key is generated, even when authenticationRequired is
		// false.
		if (!isSystemEnrolled())
		{
			Log.e(TAG, "No registered fingerprint!");
			listener.onKeyGenerationFailure(new ErrorHandlerImpl(80, "fingerprint not enrolled on device", null));
			return;
		}

		// Determine whether the fingerprint is to protect the keystore or to be used for authentication
		boolean protectWithFingerprint = mUseFingerprintProtection && forKeyProtection;

		// The key is fingerprint-protected only when both flags are true. A provider built with
		// useFingerprintProtection false never creates such keys.
		mEncryptor.generateKeys(keyPairAlias, listener, protectWithFingerprint, authenticationRequired);
	}

	/**
	 * Starts the finger print authentication using Android's OS fingerprint API.
	 * Signs the payload with the key of the given CSR alias, or uses the legacy flow when no alias is given.
	 * @param csrAlias - CSR alias that will be used for the authentication flow.
	 * @param payload  - payload to be signed.
	 * @param callback - Callback to be invoked when the finger print authentication process complete.
	 */
	@Override
	protected void sign(String csrAlias, @NonNull byte[] payload, @NonNull FingerprintAuthenticateCallback callback)
	{
		try
		{
			// A failed check is reported through the callback with the exception's error and code
			// 1.
			checkFeatureEnabledAndAvailable();

			Pair<FingerprintManager.CryptoObject, FingerprintManager.AuthenticationCallback> cryptoCallback;
			// A null alias takes the legacy path. Unless a subclass overrides it, that path throws
			// and is reported as GENERIC_ERROR.
			if (csrAlias != null)
			{
				cryptoCallback = createSignAndAuthCallback(csrAlias, payload, callback);
			}
			else
			{
				cryptoCallback = createLegacyCryptoAndAuthCallback(payload, callback);
			}

			// Each call gets a fresh signal. Replacing the cancel listener stops earlier signals
			// from being reached through the prompt.
			CancellationSignal cancelSignal = new CancellationSignal();
			// Register the UI dialog cancel button callback to cancel the fingerprint authentication

			mCancelDelegate.setInternalCancelListener(new FingerprintAuthCancelListener(cancelSignal));
			// Current authentication is not cancelled implicitly
			mCancelDelegate.setImplicitCancel(false);

			// The cancel listener and implicit flag must be set before the dialog appears, so a
			// cancel from the dialog reaches this signal.
			showFingerprintDialog();
			// With a null handler, the results are delivered on the main looper.
			mFingerManager.authenticate(cryptoCallback.first, cancelSignal, 0, cryptoCallback.second, null);
		}
		catch (BiometricAuthenticator.BiometricAuthenticatorException e)
		{
			callback.authenticateError(e.getError(), 1);
		}
		catch (SecurityException e)
		{
			Log.e(TAG, "Caught security exception", e);
			callback.authenticateError(BiometricAuthenticator.Error.NO_PERMISSION_TO_USE_SENSOR, 1);
		}
		catch (RuntimeException e)
		{
			Log.e(TAG, "Caught runtime exception", e);

			// Key setup failures arrive wrapped. A KeyPermanentlyInvalidatedException cause, for
			// example after the fingerprint set changed, maps to KEY_INVALIDATED.
			if (e.getCause() != null && e.getCause() instanceof KeyPermanentlyInvalidatedException)
			{
				callback.authenticateError(BiometricAuthenticator.Error.KEY_INVALIDATED, 1);
			}
			else
			{
				callback.authenticateError(BiometricAuthenticator.Error.GENERIC_ERROR, 1);
			}
		}
	}

	@Override
	protected String encrypt(@NonNull String csrAlias, @NonNull byte buffer[])
	{
		// Uses the public key only, so no fingerprint prompt is shown.
		return mEncryptor.encryptWithReEncodedPublicKey(csrAlias, buffer);
	}

	/**
	 * Starts the finger print authentication using Android's OS fingerprint API.
	 * Decrypts the supplied challenge with the alias's key pair using cipher decryption.
	 * @param csrAlias - CSR alias that will be used for the authentication flow.
	 * @param challenge - challenge to be decrypted.
	 * @param callback - callback to be invoked when the finger print authentication process has been completed.
	 */
	@Override
	protected void decrypt(@NonNull String csrAlias, @NonNull byte[] challenge, @NonNull FingerprintAuthenticateCallback callback)
	{
		try
		{
			checkFeatureEnabledAndAvailable();

			// Follows the same flow as sign, but with a decrypt cipher in place of a signature.
			Pair<FingerprintManager.CryptoObject, FingerprintManager.AuthenticationCallback> cryptoCallback = createDecryptAndAuthCallback(csrAlias, challenge, callback);

			CancellationSignal cancelSignal = new CancellationSignal();
			// Register the UI dialog cancel button callback to cancel the fingerprint authentication
			mCancelDelegate.setInternalCancelListener(new FingerprintAuthCancelListener(cancelSignal));
			// Current authentication is not cancelled implicitly
			mCancelDelegate.setImplicitCancel(false);

			showFingerprintDialog();
			mFingerManager.authenticate(cryptoCallback.first, cancelSignal, 0, cryptoCallback.second, null);
		}
		catch (BiometricAuthenticator.BiometricAuthenticatorException e)
		{
			callback.authenticateError(e.getError(), 1);
		}
		catch (SecurityException e)
		{
			Log.e(TAG, "Caught security exception", e);
			callback.authenticateError(BiometricAuthenticator.Error.NO_PERMISSION_TO_USE_SENSOR, 1);
		}
		catch (RuntimeException e)
		{
			Log.e(TAG, "Caught runtime exception", e);

			if (e.getCause() != null && e.getCause() instanceof KeyPermanentlyInvalidatedException)
			{
				callback.authenticateError(BiometricAuthenticator.Error.KEY_INVALIDATED, 1);
			}
			else
			{
				callback.authenticateError(BiometricAuthenticator.Error.GENERIC_ERROR, 1);
			}
		}
	}

	/**
	 * Create CryptoObject and Authentication Callback objects for the legacy finger print authentication
	 * flow. The method is not implemented here, subclasses should override it.
	 *
	 * @param challenge - payload used for the authentication.
	 * @param callback - callback to be invoked when the finger print authentication process has been completed.
	 *
	 * @return a Pair object containing a CryptoObject and an authentication callback
	 *
	 * @throws BiometricAuthenticator.BiometricAuthenticatorException Finger print authentication is not available but requested
	 */
	protected Pair<FingerprintManager.CryptoObject, FingerprintManager.AuthenticationCallback> createLegacyCryptoAndAuthCallback(byte[] challenge, @NonNull FingerprintAuthenticateCallback callback) throws BiometricAuthenticator.BiometricAuthenticatorException
	{
		// Reached only when a subclass does not override this. sign() reports it as GENERIC_ERROR.
		throw new IllegalStateException("Should not get here for: " + getClass().getSimpleName());
	}

	/**
	 * The checks run in order, and the first failure decides the error. Permission is checked
	 * before hasEnrolledFingerprints, which needs it.
	 */
	protected void checkFeatureEnabledAndAvailable() throws BiometricAuthenticator.BiometricAuthenticatorException
	{
		// check if feature is enabled
		if (!mIsFeatureEnabled)
		{
			Log.e(TAG, "Not enabled feature invoked!");
			throw new BiometricAuthenticator.BiometricAuthenticatorException(BiometricAuthenticator.Error.NOT_SUPPORTED_ON_DEVICE);
		}

		// determine if the required fingerprint permission has been granted
		if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED)
		{
			Log.e(TAG, "Fingerprint permission is denied");
			throw new BiometricAuthenticator.BiometricAuthenticatorException(BiometricAuthenticator.Error.NO_PERMISSION_TO_USE_SENSOR);
		}
		if (!mFingerManager.hasEnrolledFingerprints())
		{
			Log.e(TAG, "No registered fingerprint!");
			throw new BiometricAuthenticator.BiometricAuthenticatorException(BiometricAuthenticator.Error.NO_ENROLLED_FINGERPRINTS);
		}
	}

	/**
	 * Create CryptoObject and Authentication Callback objects for the finger print authentication
	 * using a decryption cipher object, the csrAlias key and the provided challenge.
	 *
	 * @param csrAlias - CSR alias that will be used for the authentication flow.
	 * @param challenge - challenge to be decrypted.
	 * @param callback - callback to be invoked when the finger print authentication process has been completed.
	 *
	 * @return a Pair object containing a CryptoObject and an authentication callback
	 */
	private Pair<CryptoObject, AuthenticationCallback> createDecryptAndAuthCallback(String csrAlias, byte[] challenge, FingerprintAuthenticateCallback callback)
	{
		Log.d(TAG, "Using decryption based authentication");
		// The cipher cannot be used until the scan succeeds. It is read back from the
		// authentication result.
		Cipher cipher = mEncryptor.getRSADecryptCipher(csrAlias);
		return new Pair<CryptoObject, AuthenticationCallback>(new CryptoObject(cipher), new DecryptionAuthenticateFingerprintCallback(callback, challenge));
	}

	/**
	 * Create CryptoObject and Authentication Callback objects for the finger print authentication
	 * using a signature object, the csrAlias key and the provided challenge.
	 *
	 * @param csrAlias - CSR alias that will be used for the authentication flow.
	 * @param challenge - challenge to be signed.
	 * @param callback - callback to be invoked when the finger print authentication process has been completed.
	 *
	 * @return a Pair object containing a CryptoObject and an authentication callback
	 */
	private Pair<CryptoObject, AuthenticationCallback> createSignAndAuthCallback(String csrAlias, byte[] challenge, FingerprintAuthenticateCallback callback)
	{
		Log.d(TAG, "Using signature based authentication");
		// Like the cipher, this signature is used only through the result's crypto object after a
		// successful scan.
		Signature signature = mEncryptor.loadSignature(csrAlias);
		return new Pair<CryptoObject, AuthenticationCallback>(new CryptoObject(signature), new SignatureAuthenticateFingerprintCallback(callback, challenge));
	}

	/*
	 * Common authentication callback methods
	 */
	private abstract class FingerprintCallback extends FingerprintManager.AuthenticationCallback
	{
		byte mChallenge[];
		FingerprintAuthenticateCallback mListener;
		private boolean mTriggered = false; // Whether we've already triggered the error handler.

		public FingerprintCallback(FingerprintAuthenticateCallback listener, byte[] challenge)
		{
			this.mListener = listener;
			this.mChallenge = challenge;
		}

		private void reportError(BiometricAuthenticator.Error errorCode, int attempts)
		{
			mListener.authenticateError(errorCode, attempts);
		}

		private void reportCancel(BiometricAuthenticator.CancelReason cancelReason)
		{
			mListener.authenticateCancelled(cancelReason);
		}

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString)
        {
            Log.i(TAG, "onAuthenticationHelp(): " + helpString);

            // Help messages only update the hint and do not end the session.
            updateHintText(helpString);
        }

		@Override
		public void onAuthenticationFailed()
		{
			// Each bad finger ends the OS session instead of letting it retry.
			Log.i(TAG, "onAuthenticationFailed()");
			// Mark the current request as an implicit cancel caused by an invalid finger
			mCancelDelegate.setImplicitCancel(true, new InvalidFingerCancelContext());
			// Trigger the cancellation of the fingerprint prompt
			mCancelDelegate.onCancel();
			// Notify the prompt controller that the authentication flow has ended
			mPromptController.hide();
		}

		@Override
		public void onAuthenticationError(int errMsgNum, CharSequence errString)
		{
			Log.e(TAG, "onAuthenticationError(): " + errString);

			// Only trigger the error handler for the first reported error
			if (mTriggered) return;
			mTriggered = true;

			switch (errMsgNum)
			{
				case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT:
				case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT:
					if (mPromptController.shouldReportOsLockAsSpecificError())
					{
						// Lockout errors carry 0 instead of 1.
						reportError((FingerprintManager.FINGERPRINT_ERROR_LOCKOUT == errMsgNum) ? BiometricAuthenticator.Error.OS_LOCK_TEMPORARY : BiometricAuthenticator.Error.OS_LOCK_PERMANENT, 0);
					}
					else
					{
						// The previous listener held the signal of a session the lockout already
						// ended. Dismissing the too-many-attempts dialog now reports a user
						// cancel, unless it was an implicit cancel.
						mCancelDelegate.setInternalCancelListener(new FingerprintPromptControllerListener()
						{
							@Override
							public void onCancel()
							{
								if (mCancelDelegate.isImplicitCancel())
								{
									return;
								}
								reportCancel(BiometricAuthenticator.CancelReason.USER_INPUT);
							}
						});
						// Current authentication is not cancelled implicitly
						mCancelDelegate.setImplicitCancel(false);
						showTooManyAttemptsDialog();
					}
					break;
				// A timeout is reported as a cancel, not as an error.
				case FingerprintManager.FINGERPRINT_ERROR_TIMEOUT:
					mPromptController.hide();
					reportCancel(BiometricAuthenticator.CancelReason.TIMEOUT);
					break;
				case FingerprintManager.FINGERPRINT_ERROR_CANCELED:
				case FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED:
					// Implicit cancels report nothing further here, except an invalid finger,
					// which reports authenticationFailure(1) and shows a hint.
					if (mCancelDelegate.isImplicitCancel())
					{
						if (mCancelDelegate.getCancelContext() instanceof InvalidFingerCancelContext)
						{
							Log.d(TAG, "reporting authentication failure");
							// This is an invalid finger error, inform the user that there was a problem with their finger
							mListener.authenticationFailure(1);
							hintBadFingerprint();
						}
						// The prompt was already hidden in onAuthenticationFailed, so it is not
						// hidden again.
						break;
					}

					mPromptController.hide();
					reportCancel(BiometricAuthenticator.CancelReason.USER_INPUT);
					break;
				default:
					Log.w(TAG, "Unhandled error code: " + errMsgNum);
					// Any unlisted OS error code becomes GENERIC_ERROR.
					reportError(BiometricAuthenticator.Error.GENERIC_ERROR, 1);
					break;
			}
		}

		/**
		 * Sub-class for cancelling due to an invalid finger (i.e: onAuthenticationFailed())
		 */
		private final class InvalidFingerCancelContext implements PromptControllerCancelDelegate.CancelContext
		{
		}
	}

	/*
	 * Decryption based authentication callback for receiving authentication messages from Android's fingerprint system
	 */
	private class DecryptionAuthenticateFingerprintCallback extends FingerprintCallback
	{
		public DecryptionAuthenticateFingerprintCallback(FingerprintAuthenticateCallback listener, byte[] challenge)
		{
			super(listener, challenge);
		}

		@Override
		public void onAuthenticationSucceeded(AuthenticationResult result)
		{
			Log.d(TAG, "onAuthenticationSucceeded()");
			// ensure to hide the dialog
			mPromptController.hide();

			try
			{
				Cipher cipher = result.getCryptoObject().getCipher();
				String cipherText = mEncryptor.decryptRSA(cipher, mChallenge);
				mListener.authenticationSuccess(cipherText, null);
			}
			catch (Throwable throwable)
			{
				// Any failure, including one unrelated to the key, is reported as KEY_INVALIDATED.
				Log.e(TAG, "Failed to decrypt challenge, treat as key invalidation", throwable);
				mListener.authenticateError(BiometricAuthenticator.Error.KEY_INVALIDATED, 1);
			}
		}
	}

	/*
	 * Signature based authentication callback for receiving authentication messages from Android's fingerprint system
	 */
	private class SignatureAuthenticateFingerprintCallback extends FingerprintCallback
	{
		public SignatureAuthenticateFingerprintCallback(FingerprintAuthenticateCallback listener, byte[] challenge)
		{
			super(listener, challenge);
		}

		@Override
		public void onAuthenticationSucceeded(AuthenticationResult result)
		{
			Log.d(TAG, "onAuthenticationSucceeded()");
			// ensure to hide the dialog
			mPromptController.hide();

			try
			{
				Signature signature = result.getCryptoObject().getSignature();
				String signatureText = mEncryptor.signWithSignature(signature, mChallenge);
				mListener.authenticationSuccess(signatureText, null);
			}
			catch (Throwable throwable)
			{
				// Any failure, including one unrelated to the key, is reported as KEY_INVALIDATED.
				Log.e(TAG, "Failed to sign challenge, treat as key invalidation", throwable);
				mListener.authenticateError(BiometricAuthenticator.Error.KEY_INVALIDATED, 1);
			}
		}
	}

	private static class FingerprintAuthCancelListener implements FingerprintPromptControllerListener
	{
		CancellationSignal mSignal;

		public FingerprintAuthCancelListener(CancellationSignal signal)
		{
			this.mSignal = signal;
		}

		@Override
		public void onCancel()
		{
			Log.d(TAG, "Prompt controller cancelled");
			// The guard makes repeated cancels from the prompt a no-op.
			if (!mSignal.isCanceled())
			{
				mSignal.cancel();
			}
		}
	}

}
