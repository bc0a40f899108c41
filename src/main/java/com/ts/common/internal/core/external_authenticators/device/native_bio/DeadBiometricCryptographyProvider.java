/*
 * Serves where biometrics cannot be used: isSupported and isSystemEnrolled both report false, and
 * every key, sensor or cancel operation throws UnsupportedOperationException, so callers must
 * check isSupported first.
 */
package com.ts.common.internal.core.external_authenticators.device.native_bio;

import androidx.annotation.NonNull;

import com.ts.common.api.core.encryption.Encryptor;
import com.ts.common.internal.core.external_authenticators.device.fingerprint.FingerprintAuthenticateCallback;

/**
 * Provider used when biometrics are not available; reports itself as unsupported.
 */
public class DeadBiometricCryptographyProvider extends BiometricCryptographyProvider {

  public DeadBiometricCryptographyProvider() {
    // Passes a null context to the base class; no method in this class reads mContext.
    super(null);
  }

  @Override
  public void cancel(boolean userInitiated) {
    throw new UnsupportedOperationException("Should not get here");
  }

  @Override
  public boolean isSupported() {
    return false;
  }

  @Override
  public boolean isSystemEnrolled() {
    return false;
  }

  @Override
  protected void sign(String tag, @NonNull byte[] data, @NonNull FingerprintAuthenticateCallback listener) {
    throw new UnsupportedOperationException("Should not get here");
  }

  /**
   * Through encryptWithKeyForTag this exception is caught and reported to the listener as error
   * 65535, whereas the sign and decrypt exceptions propagate out of signWithKeyForTag and
   * decryptWithKeyForTag.
   */
  @Override
  protected String encrypt(@NonNull String tag, @NonNull byte[] data) {
    throw new UnsupportedOperationException("Should not get here");
  }

  @Override
  protected void decrypt(@NonNull String tag, @NonNull byte[] data, @NonNull FingerprintAuthenticateCallback listener) {
    throw new UnsupportedOperationException("Should not get here");
  }

  @Override
  public void generateKeys(@NonNull String keyTag, @NonNull Encryptor.GenerateKeysListener listener,
                           boolean overwriteOldKeys, boolean isPermanent) {
    throw new UnsupportedOperationException("Should not get here");
  }
}
