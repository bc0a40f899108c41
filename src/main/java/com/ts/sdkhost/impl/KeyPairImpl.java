/*
 * Wraps a key held by a CryptographyProvider under a tag and exposes it as a KeyPair. Its sign,
 * encrypt and decrypt calls return PromiseFutures that are settled from the provider's listener
 * callbacks. Hex input is turned into bytes for the provider, and the provider's Base64 output is
 * turned back into hex. FidoECCSigningKey keys get their public key and signatures converted to
 * raw EC form. Before a sign or decrypt, fingerprint providers get a prompt controller built from
 * what setBiometricPromptInfo stored, and biometric providers get the prompt info; closeKeyPair
 * later cancels or hides that prompt.
 */
package com.ts.sdkhost.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.common.api.core.encryption.CryptographyProvider;
import com.ts.common.api.core.encryption.Encryptor;
import com.ts.common.internal.core.encryption.pre18.Base64;
import com.ts.common.internal.core.external_authenticators.FingerprintCryptographyProvider;
import com.ts.common.internal.core.external_authenticators.device.native_bio.BiometricCryptographyProvider;
import com.ts.common.internal.core.external_authenticators.device.native_bio.QBiometricPromptCryptographyProvider;
import com.ts.common.internal.core.logger.Log;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationErrorCode;
import com.ts.mobile.sdk.FingerprintInput;
import com.ts.mobile.sdk.FingerprintPromptController;
import com.ts.mobile.sdk.UIAuthenticatorSession;
import com.ts.mobile.sdk.UIHandler;
import com.ts.mobile.sdk.impl.AuthenticationErrorImpl;
import com.ts.mobile.sdk.util.ObservableFuture;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.sdk.util.Util;
import com.ts.mobile.sdkhost.BiometricPromptInfo;
import com.ts.mobile.sdkhost.Consts;
import com.ts.mobile.sdkhost.KeyBiometricProtectionMode;
import com.ts.mobile.sdkhost.KeyClass;
import com.ts.mobile.sdkhost.KeyPair;
import com.ts.mobile.sdkhost.SymmetricKey;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.ECPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * KeyPairImpl is the main implementation class of Android host KeyPair
 */
public class KeyPairImpl implements KeyPair {
	private static final String TAG = Log.getLogTag(KeyPairImpl.class);

	private KeyClass mKeyClass;
	private String mTag;
	private KeyBiometricProtectionMode mBioProtectionMode;
	private CryptographyProvider mCryptographyProvider;
	private Encryptor mEncryptor;
	/**
	 * Public key as JSON from loadKeyData, returned as is by publicKeyToJson. It is null when no
	 * public key was given or it could not be converted.
	 */
	private JSONObject mKeyData;
	/**
	 * Set when a biometric provider is readied for a sign or decrypt. closeKeyPair cancels a Q
	 * biometric prompt only while this is true, and then clears it.
	 */
	private boolean mBiometricPromptControllerInvoked;
	/**
	 * Created lazily on the first fingerprint sign or decrypt and reused afterward; later calls
	 * only show it again.
	 */
	private FingerprintPromptController mPromptController = null;

	// UI handler resources:
	private BiometricPromptInfo promptInfo;
	/**
	 * Stored by setBiometricPromptInfo and read only when a sign or decrypt readies a prompt, so
	 * they must be set before that call to take effect.
	 */
	private UIHandler uiHandler;
	private UIAuthenticatorSession<FingerprintInput> session;

	/**
	 * KeyPairImpl constructor
	 * @param tag Key tag
	 * @param keyClass key class
	 * @param bioProtection biometric protection mode.
	 * @param cryptographyProvider cryptographyProvider which will do the host libs cryptography operations
	 * @param publicKey the public key, if any
	 * @param encryptor encryptor handed to key pairs unwrapped with this key pair
	 */
	public KeyPairImpl(@NonNull String tag, @NonNull KeyClass keyClass, KeyBiometricProtectionMode bioProtection,
			CryptographyProvider cryptographyProvider, Encryptor.PublicKeyData publicKey, Encryptor encryptor) {
		mKeyClass = keyClass;
		mTag = tag;
		mBioProtectionMode = bioProtection;
		mCryptographyProvider = cryptographyProvider;
		mEncryptor = encryptor;
		mKeyData = loadKeyData(keyClass, publicKey);
		mBiometricPromptControllerInvoked = false;
	}

	/**
	 * For FidoECCSigningKey, the Base64 X.509 public key is decoded, parsed as an EC key and
	 * re-encoded as Base64 of its raw form with type ecraw. Other classes keep the provider's data
	 * and type. Failures are logged and give null, leaving the key pair without public key JSON.
	 */
	private JSONObject loadKeyData(KeyClass keyClass, Encryptor.PublicKeyData publicKey)
	{
		if (publicKey == null) {
			return null;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			switch (keyClass) {
			case FidoECCSigningKey:
				jsonObject.put("key", Base64.encodeToString(VolatileRawEcKeyPairImpl.rawPublicKeyRepresentation((ECPublicKey)KeyFactory.
						getInstance("EC").
						generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey.getData(), Base64.DEFAULT)))),
						Base64.DEFAULT));
				jsonObject.put("type", "ecraw");
				break;
			default:
				jsonObject.put("key", publicKey.getData());
				jsonObject.put("type", publicKey.getType());
				break;
			}
		} catch (JSONException | NoSuchAlgorithmException | InvalidKeySpecException e) {
			Log.e(TAG, "Failed to get key data", e);
			return null;
		}
		return jsonObject;
	}

	@Override public KeyClass getKeyClass() {
		return mKeyClass;
	}

	@Override public String getTag() {
		return mTag;
	}

	@Override public KeyBiometricProtectionMode getBioProtected() {
		return mBioProtectionMode;
	}

	@Override public void setBiometricPromptInfo(@NonNull BiometricPromptInfo promptInfo, @Nullable UIHandler uiHandler, @Nullable UIAuthenticatorSession<FingerprintInput> session) {
		this.promptInfo = promptInfo;
		this.uiHandler = uiHandler;
		this.session = session;
	}

	// A fingerprint provider is cancelled directly; for other providers the prompt controller is only hidden.
	// Without a prompt controller, a running Q biometric prompt is cancelled.
	@Override public void closeKeyPair() {
		if(null != mPromptController){
			if(mCryptographyProvider instanceof  FingerprintCryptographyProvider){
				((FingerprintCryptographyProvider)mCryptographyProvider).cancel(true);
			}else{
				mPromptController.hide();
			}
		}else{
			if(mCryptographyProvider instanceof  QBiometricPromptCryptographyProvider && mBiometricPromptControllerInvoked){
				((QBiometricPromptCryptographyProvider)mCryptographyProvider).cancel(true);
				// Cleared so that a second close does not cancel the prompt again.
				mBiometricPromptControllerInvoked = false;
			}
		}
	}

	@Override public JSONObject publicKeyToJson() {
		return mKeyData;
	}

	/**
	 * Signs the bytes of hexData and re-encodes the Base64 signature as hex. For example, a
	 * signature whose Base64 is AQI= decodes to bytes 1 and 2 and is returned as 0102.
	 */
	@Override public PromiseFuture<String, AuthenticationError> signHex(@NonNull String hexData) {
		final PromiseFuture<String, AuthenticationError> result = new PromiseFuture<>();
		PromiseFuture<String, AuthenticationError> future = signInternal(Util.byteArrayFromHexString(hexData));
		future.addListener(new ObservableFuture.Listener<String, AuthenticationError>() {
			@Override public void onComplete(String value) {
				String hexValue = Util.hexStringFromByteArray(Base64.decode(value, Base64.DEFAULT));
				result.complete(hexValue);
			}

			@Override public void onReject(AuthenticationError error) {
				result.reject(error);
			}
		});
		return result;
	}

	// Converts a com.ts.common.api.core.Error (error thrown by cryptographyProvider) to an AuthenticationError
	public static AuthenticationError hostErrorToAuthenticationError(@NonNull com.ts.common.api.core.Error hostError) {
		// Six host error codes map to internal error constants. Any other code leaves this null,
		// and the host error is wrapped as a whole below.
		Integer internalError;
		switch (hostError.getErrorCode()) {
			case 9:
				internalError = Consts.InternalErrorBiometricKeyStoreError;
				break;
			case 84:
				internalError = Consts.InternalErrorBiometricInvalidated;
				break;
			case 80:
				internalError = Consts.InternalErrorBiometricNotConfigured;
				break;
			case 81:
				internalError = Consts.InternalErrorWrongBiometric;
				break;
			case 48:
				internalError = Consts.InternalErrorBiometricOsLockTemporary;
				break;
			case 47:
				internalError = Consts.InternalErrorBiometricOsLockPermanent;
				break;

			default:
				internalError = null;
		}

		AuthenticationErrorImpl error;
		if (internalError != null) {
			error = new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, hostError.getMessage());
			// The specific condition and the failure count travel as error data, because the error
			// code itself is only Internal.
			error.addErrorData("internal_error", internalError);
			error.addErrorData("num_failures", hostError.getUnderlyingFailureCount());
		} else {
			// Default behavior, other will be handled as error
			error = new AuthenticationErrorImpl(hostError);
		}

		return error;
	}

	/**
	 * Readies the prompt for the provider type, then asks the provider to sign with the key under
	 * this tag. The future is settled later from the listener, or at once with Internal if a call
	 * here throws.
	 */
	private PromiseFuture<String, AuthenticationError> signInternal(@NonNull byte[] data) {
		final PromiseFuture<String, AuthenticationError> result = new PromiseFuture<>();
		try {
			// set promptController to CryptographyProvider instance when finger print is used
			if(mCryptographyProvider instanceof FingerprintCryptographyProvider) {
				// Only the first call creates and installs the controller. If the UI handler is
				// null or returns no controller, signing goes ahead without one, and the next call
				// tries again.
				if (mPromptController == null) {
					if (null != uiHandler) {
						mPromptController = uiHandler.createFingerprintPromptController(session);
						if (null != mPromptController) {
							((FingerprintCryptographyProvider) mCryptographyProvider).setPromptController(mPromptController);
							((FingerprintCryptographyProvider) mCryptographyProvider).setInitPromptInfo(promptInfo);
						}
					}
				} else {
					// A controller from an earlier call is shown again rather than re-created.
					mPromptController.show();
				}
			} else if(mCryptographyProvider instanceof BiometricCryptographyProvider) {
				// Marks a biometric prompt as started so that closeKeyPair knows to cancel it.
				mBiometricPromptControllerInvoked = true;
				((BiometricCryptographyProvider) mCryptographyProvider).setInitPromptInfo(promptInfo);
			}

			// call back by host CryptographyProvider:
			mCryptographyProvider.signWithKeyForTag(getTag(), data,
					new CryptographyProvider.CryptographyListener() {

						// cryptographySuccess invoke by cryptographyProvider,
						// basically check the keyPair class to decide do the signature conversion
						@Override public void cryptographySuccess(String encryptedData) {
							// Only FidoECCSigningKey signatures are converted; other classes pass
							// the provider's Base64 through unchanged.
							if (mKeyClass == KeyClass.FidoECCSigningKey) {
								// The DER encoded signature needs to be converted into Raw format.
								byte[] signature = VolatileRawEcKeyPairImpl.convertDEREcSignatureToRawEcSignature(Base64.decode(encryptedData, Base64.DEFAULT));
								encryptedData = Base64.encodeToString(signature, Base64.DEFAULT);
							}
							result.complete(encryptedData);
						}

						@Override public void cryptographyError(com.ts.common.api.core.Error hostError) {
							Log.e(TAG, "failed to sign data: " + hostError);
							result.reject(hostErrorToAuthenticationError(hostError));
						}

						@Override public void cryptographyCancel(String cause) {
							// A cancellation by the provider becomes UserCanceled carrying the
							// provider's cause.
							result.reject(new AuthenticationErrorImpl(AuthenticationErrorCode.UserCanceled, cause));
						}
					});
		} catch (Exception e) {
			Log.e(TAG, "failed to sign data", e);
			result.reject(new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, e.getMessage()));
		}
		return result;
	}

	/**
	 * Only StdEncryptionKey pairs encrypt; other classes are rejected at once without calling the
	 * provider. Unlike sign and decrypt, no prompt is readied here. The provider's Base64 output
	 * is decoded with NO_WRAP and returned as hex.
	 */
	@Override public PromiseFuture<String, AuthenticationError> encrypt(@NonNull String hexData) {
		final PromiseFuture<String, AuthenticationError> result = new PromiseFuture<>();
		if (mKeyClass != KeyClass.StdEncryptionKey) {
			result.reject(new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, "key doesn't support encryption: " + mTag));
		} else {
			mCryptographyProvider.encryptWithKeyForTag(mTag, Util.byteArrayFromHexString(hexData),
					new CryptographyProvider.CryptographyListener() {
						@Override public void cryptographySuccess(String encryptedData) {
							byte[] stringData = Base64.decode(encryptedData, Base64.NO_WRAP);
							String hexData = Util.hexStringFromByteArray(stringData);
							result.complete(hexData);
						}

						@Override public void cryptographyError(com.ts.common.api.core.Error hostError) {
							result.reject(hostErrorToAuthenticationError(hostError));
						}

						@Override public void cryptographyCancel(String cause) {
							result.reject(new AuthenticationErrorImpl(AuthenticationErrorCode.UserCanceled, cause));
						}
					});
		}
		return result;
	}


	/**
	 * Readies the prompt the same way signInternal does, then decrypts the bytes of hexData and
	 * returns the plaintext as hex. No key class check is made.
	 */
	@Override public PromiseFuture<String, AuthenticationError> decrypt(@NonNull String hexData) {
		final PromiseFuture<String, AuthenticationError> result = new PromiseFuture<>();
		try {
			// set promptController to CryptographyProvider instance when finger print is used
			if (mCryptographyProvider instanceof FingerprintCryptographyProvider) {
				if (mPromptController == null) {
					if (null != uiHandler) {
						mPromptController = uiHandler.createFingerprintPromptController(session);
						if (null != mPromptController) {
							((FingerprintCryptographyProvider) mCryptographyProvider).setPromptController(mPromptController);
							((FingerprintCryptographyProvider) mCryptographyProvider).setInitPromptInfo(promptInfo);
						}
					}
				} else {
					mPromptController.show();
				}
			}
			else if (mCryptographyProvider instanceof BiometricCryptographyProvider) {
				mBiometricPromptControllerInvoked = true;
				((BiometricCryptographyProvider) mCryptographyProvider).setInitPromptInfo(promptInfo);
			}

			mCryptographyProvider.decryptWithKeyForTag(getTag(), Util.byteArrayFromHexString(hexData),
					new CryptographyProvider.CryptographyListener() {

						// cryptographySuccess invoke by cryptographyProvider, decode the encryptedData and convert to hex string to caller to use
						@Override public void cryptographySuccess(String encryptedData) {
							byte[] stringData = Base64.decode(encryptedData, Base64.NO_WRAP);
							String hexData = Util.hexStringFromByteArray(stringData);
							result.complete(hexData);
						}

						// cryptographyError invoke by cryptographyProvider, basically reject the promise
						@Override public void cryptographyError(com.ts.common.api.core.Error hostError) {
							Log.e(TAG, "failed to decrypt data: " + hostError);
							result.reject(hostErrorToAuthenticationError(hostError));
						}

						// cryptographyCancel invoke by cryptographyProvider, basically reject the promise
						@Override public void cryptographyCancel(String cause) {
							result.reject(new AuthenticationErrorImpl(AuthenticationErrorCode.UserCanceled, cause));
						}
					});
		} catch (Exception e) {
			Log.e(TAG, "failed to decrypt data", e);
			result.reject(new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, e.getMessage()));
		}
		return result;
	}

	@Override public PromiseFuture<String, AuthenticationError> wrapSymmetricKey(@NonNull SymmetricKey key) {
		//we don't wrap symmetric keys
		PromiseFuture<String, AuthenticationError> promise = new PromiseFuture<>();
		// Symmetric key wrapping is not offered by this class; both wrap and unwrap return a
		// future that is already rejected with Internal.
		promise.reject(new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, "Unsupported operation 'wrapSymmetricKey' for KeyPair"));
		return promise;
	}

	@Override public PromiseFuture<SymmetricKey, AuthenticationError> unwrapSymmetricKeyHex(@NonNull String wrappedKeyData, @NonNull KeyClass typeOfKey) {
		//we don't unwrap symmetric keys
		PromiseFuture<SymmetricKey, AuthenticationError> promise = new PromiseFuture<>();
		promise.reject(new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, "Unsupported operation 'unwrapSymmetricKeyHex' for KeyPair"));
		return promise;
	}

	/**
	 * Decrypts the wrapped private key with this key pair, then builds a volatile key pair of
	 * typeOfKey from the plaintext bytes and hands it this pair's encryptor. A decrypt rejection
	 * passes through unchanged, and a key-building failure becomes Internal.
	 */
	@Override public PromiseFuture<KeyPair, AuthenticationError> unwrapAsymmetricKeyPairFromPrivateKeyHex(@NonNull String wrappedPrivateKey, @NonNull KeyClass typeOfKey) {
		final PromiseFuture<KeyPair, AuthenticationError> result = new PromiseFuture<>();
		PromiseFuture<String, AuthenticationError> promise = decrypt(wrappedPrivateKey);
		promise.addListener(new ObservableFuture.Listener<String, AuthenticationError>() {
			@Override public void onComplete(String hexData) {
				try {
					KeyPair keyPair = VolatileKeyPairImpl
							.createFromWrappedData(typeOfKey, Util.byteArrayFromHexString(hexData), mEncryptor);
					result.complete(keyPair);
				} catch (GeneralSecurityException e) {
					result.reject(new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, e.getMessage()));
				}
			}

			@Override public void onReject(AuthenticationError error) {
				result.reject(error);
			}
		});
		return result;
	}
}
