package com.ts.common.internal.core.external_authenticators.device.native_bio;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.common.api.core.encryption.CryptographyProvider;
import com.ts.common.internal.core.ErrorHandlerImpl;
import com.ts.common.internal.core.external_authenticators.device.DeviceAuthenticator;
import com.ts.common.internal.core.external_authenticators.device.fingerprint.FingerprintAuthenticateCallback;
import com.ts.common.internal.core.logger.Log;
import com.ts.mobile.sdkhost.BiometricPromptInfo;

/**
 * Base cryptography provider whose sign and decrypt operations are guarded by biometric
 * authentication.
 */
abstract public class BiometricCryptographyProvider implements BiometricAuthenticator,
                                                               CryptographyProvider {

  private static final String TAG = Log.getLogTag(BiometricCryptographyProvider.class);

  /**
   * Stays null until setInitPromptInfo is called. Subclasses read it through getInitPromptInfo.
   */
  private BiometricPromptInfo mInitPromptInfo;
  protected Context mContext;

  public BiometricCryptographyProvider(Context context) {
    mContext = context;
  }

  @Override
  @Deprecated
  public boolean isInvalidated() {
    // This provider does not support the deprecated check. Any call throws
    // UnsupportedOperationException.
    throw new UnsupportedOperationException("Should not get here");
  }

  @Override
  public void signWithKeyForTag(@NonNull String tag, @NonNull byte[] data,
      @NonNull CryptographyListener listener) {
    // Sign and decrypt are asynchronous. The subclass runs biometric authentication and reports
    // through the callback, which forwards each outcome to the listener.
    sign(tag, data, new AuthenticateCallback(listener));
  }

  @Override
  public void encryptWithKeyForTag(@NonNull String tag, @NonNull byte[] data,
      @NonNull CryptographyListener listener) {
    // Encryption has no biometric step and runs synchronously. Any exception from the subclass,
    // including a runtime one, is reported to the listener as error 65535 and not thrown to the
    // caller.
    try {
      listener.cryptographySuccess(encrypt(tag, data));
    } catch (Exception e) {
      Log.e(TAG, "failed to encrypt", e);
      listener.cryptographyError(
          new ErrorHandlerImpl(65535, "encryption failed", e));
    }
  }

  @Override
  public void decryptWithKeyForTag(@NonNull String tag, @NonNull byte[] data,
      @NonNull CryptographyListener listener) {
    decrypt(tag, data, new AuthenticateCallback(listener));
  }

  public void setInitPromptInfo(BiometricPromptInfo promptInfo) {
    this.mInitPromptInfo = promptInfo;
  }

  /* Getters */
  protected BiometricPromptInfo getInitPromptInfo() {
    return mInitPromptInfo;
  }

  /**
   * Do bio authentication for the sign operation by the key which is referenced by the given
   * <code>tag</code>.
   *
   * @param tag of the asymmetric key
   * @param data data to sign
   * @param listener detailed callback
   */
  protected abstract void sign(String tag, @NonNull byte[] data,
      @NonNull FingerprintAuthenticateCallback listener);

  /**
   * Encrypt the specified <code>data</code> using the key referenced by
   * the given <code>tag</code>.
   *
   * @param tag of the key used in encryption
   * @param data data bytes encrypted
   * @return encrypted data as a string
   */
  protected abstract String encrypt(@NonNull String tag, @NonNull byte[] data);

  /**
   * Do bio authentication for the decryption of the given <code>data</code> using the
   * key with the given <code>tag</code>.
   *
   * @param tag of the key
   * @param data data bytes to decrypt
   * @param listener detailed callback
   */
  protected abstract void decrypt(@NonNull String tag, @NonNull byte[] data,
      @NonNull FingerprintAuthenticateCallback listener);

  /**
   * Forwards authentication results to a cryptography listener, translating biometric errors
   * to host errors.
   */
  private static class AuthenticateCallback implements FingerprintAuthenticateCallback {

    private CryptographyListener listener;

    AuthenticateCallback(CryptographyListener listener) {
      this.listener = listener;
    }

    @Override
    public void authenticateCancelled(@NonNull CancelReason reason) {
      Log.e(TAG, "authenticateCancelled(): " + reason.name());
      // The listener receives the reason as its enum name, for example "TIMEOUT".
      listener.cryptographyCancel(reason.name());
    }

    @Override
    public void authenticateError(@NonNull Error error) {
      Log.e(TAG, "authenticateError(): " + error.name());
      // lockout errors are reported with 0, all others with 1
      com.ts.common.api.core.Error hostError = cryptographyProviderErrorToHostError(error,
              Error.OS_LOCK_TEMPORARY == error
                  || Error.OS_LOCK_PERMANENT == error ? 0 : 1);
      listener.cryptographyError(hostError);
    }

    /**
     * The caller's internal error value is passed unchanged into the host error's second field.
     */
    @Override
    public void authenticateError(@NonNull Error error, int internalError) {
      Log.e(TAG, "authenticateError(): " + error.name());
      com.ts.common.api.core.Error hostError = cryptographyProviderErrorToHostError(error,
          internalError);
      listener.cryptographyError(hostError);
    }

    @Override
    public void authenticationSuccess(@NonNull String response,
        @Nullable DeviceAuthenticator.KeyRolloverRequest request) {
      Log.d(TAG, "authenticationSuccess()");
      listener.cryptographySuccess(response);
    }

    @Override
    public void authenticationFailure(int failureCount) {
      // A mismatch reuses code 81, the same code as DEVICE_BIOMETRICS_INCORRECT_INPUT, and carries
      // the given failure count.
      Log.e(TAG, "authenticationFailure()");
      listener.cryptographyError(new ErrorHandlerImpl(
          81, failureCount, "biometric mismatch", null));
    }

    /**
     * The second parameter only fills the host error's second field. Callers pass either the 0/1
     * lockout flag or an internal error, not necessarily a count.
     */
    private static com.ts.common.api.core.Error cryptographyProviderErrorToHostError(
            @NonNull Error error, int failureCount) {
      com.ts.common.api.core.Error hostError;
      switch (error) {
        case KEY_INVALIDATED:
          hostError = new ErrorHandlerImpl(84, failureCount,
              "encryption key was invalidated", null);
          break;
        case NOT_SUPPORTED_ON_DEVICE:
          hostError = new ErrorHandlerImpl(49, failureCount,
              "biometrics authentication is disabled", null);
          break;
        case OS_LOCK_TEMPORARY:
          hostError = new ErrorHandlerImpl(48,
              failureCount, "system temporary lockout occurred", null);
          break;
        case OS_LOCK_PERMANENT:
          hostError = new ErrorHandlerImpl(47,
              failureCount, "system permanent lockout occurred", null);
          break;
        case NO_ENROLLED_FINGERPRINTS:
          hostError = new ErrorHandlerImpl(80, failureCount,
              "biometrics not enrolled on device", null);
          break;
        case DEVICE_BIOMETRICS_INCORRECT_INPUT:
          hostError = new ErrorHandlerImpl(81, failureCount,
              "biometric input is incorrect", null);
          break;
        case ILLEGAL_ARGUMENT:
          hostError = new ErrorHandlerImpl(65534, failureCount,
              "invalid argument passed to biometric API", null);
          break;
        // NO_PERMISSION_TO_USE_SENSOR, BAD_REGISTRATION_STATE and GENERIC_ERROR land here. This
        // constructor takes no count, so failureCount is dropped for them.
        default:
          hostError = new ErrorHandlerImpl(65535,
              "an error occurred: " + error.name(), null);
          break;
      }

      return hostError;
    }
  }
}
