package com.ts.common.internal.core.external_authenticators.device.native_bio;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.common.internal.core.external_authenticators.device.DeviceAuthenticator;

/**
 * Adds biometric error and cancel types to DeviceAuthenticator. Failures are raised as
 * BiometricAuthenticatorException, which carries one of these errors.
 */
public interface BiometricAuthenticator extends DeviceAuthenticator {

  /**
   * Specifies cause on the errors of the biometric authentication
   */
  public static enum Error {
    NOT_SUPPORTED_ON_DEVICE,             /* Biometric devices are not supported on this device */
    NO_PERMISSION_TO_USE_SENSOR,         /* App doesn't have permission to use the biometrics. */
    NO_ENROLLED_FINGERPRINTS,            /* User has not enrolled any Fingerprint. */
    KEY_INVALIDATED,			 /* The key is invalid. Invalidation may be triggered for example, by a new fingerprint. */
    BAD_REGISTRATION_STATE,              /* Bad state. User not registered, user registered with other type of authenticator etc. */
    OS_LOCK_TEMPORARY,                   /* OS lockout - temporary. */
    OS_LOCK_PERMANENT,                   /* OS lockout - permanent. */
    ILLEGAL_ARGUMENT,                    /* Bad parameter passed to the biometric API */
    DEVICE_BIOMETRICS_INCORRECT_INPUT,   /* Biometric input is incorrect from device */
    GENERIC_ERROR;                       /* unexpected error */
  }

  /**
   * Reason on request to cancel the biometric authentication.
   */
  public static enum CancelReason {
    USER_INPUT,  /* cancelled by user. */
    TIMEOUT,     /* cancelled for timeout reasons. User did not press anything during the time given */
    UNKNOWN;     /* unknown reason. */
  }

  /**
   * An exception for errors from the biometric authenticator.
   */
  public static class BiometricAuthenticatorException extends Exception {
    private Error mError;

    /**
     * The message includes the enum name, for example "Biometric authenticator error:
     * KEY_INVALIDATED". The cause may be null.
     */
    public BiometricAuthenticatorException(@NonNull Error error, @Nullable Throwable cause) {
      super("Biometric authenticator error: " + error, cause);
      mError = error;
    }

    public BiometricAuthenticatorException(@NonNull Error error) {
      this(error, null);
    }

    /**
     * Returns the error given at construction. Nothing in this class changes it afterwards.
     */
    public Error getError() {
      return mError;
    }
  }

  /**
   * Used for checking if current biometric object is invalidated.
   * @return true if it's invalidated.
   */
  @Deprecated
  boolean isInvalidated();

  /**
   * Check if system configuration allows biometric authentication.
   * @return true in case the system is configured for biometric authentication
   */
  boolean isSystemEnrolled();
}
