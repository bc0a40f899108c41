package com.ts.common.internal.core.external_authenticators.device;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Receives the outcome of a device authentication. The key rollover request passed on success may
 * be null.
 */
public interface DeviceAuthenticateCallback
{
	/**
	 * Execution callback when the device authentication has been successfully completed
	 * @param result payload that was processed during authentication
	 */
	void authenticationSuccess(@NonNull String result, @Nullable DeviceAuthenticator.KeyRolloverRequest keyRolloverRequest);

	/**
	 * Callback when the user failed to authenticate.
	 */
	void authenticationFailure(int errorCode);
}
