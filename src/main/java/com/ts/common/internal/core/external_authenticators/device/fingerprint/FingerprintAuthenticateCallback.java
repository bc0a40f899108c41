/*
 * Extends the device callback with fingerprint errors and cancellations; each error carries a
 * BiometricAuthenticator.Error, plus an int code except in the deprecated form.
 */
package com.ts.common.internal.core.external_authenticators.device.fingerprint;

import androidx.annotation.NonNull;

import com.ts.common.internal.core.external_authenticators.device.DeviceAuthenticateCallback;
import com.ts.common.internal.core.external_authenticators.device.native_bio.BiometricAuthenticator;

public interface FingerprintAuthenticateCallback extends DeviceAuthenticateCallback
{
	void authenticateError(@NonNull BiometricAuthenticator.Error error, int errorCode);

	@Deprecated
	void authenticateError(@NonNull BiometricAuthenticator.Error error);

	void authenticateCancelled(@NonNull BiometricAuthenticator.CancelReason reason);
}
