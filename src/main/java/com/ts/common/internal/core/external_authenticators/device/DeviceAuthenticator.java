/*
 * Declares a support check, cancellation, and an empty key rollover marker type.
 */
package com.ts.common.internal.core.external_authenticators.device;

public interface DeviceAuthenticator 
{
	boolean isSupported();
	
	void cancel(boolean isImplicit);

	interface KeyRolloverRequest
	{}
}
