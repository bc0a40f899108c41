package com.ts.common.internal.core.external_authenticators;

import com.ts.common.internal.core.utils.AsyncInitializationTarget;

/**
 * An authenticator that initializes asynchronously before it can be used.
 */
public interface AsyncAuthenticatorInitializer extends AsyncInitializationTarget
{
	/**
	 * @return true if the authenticator is supported on this device (valid once initialized)
	 */
	boolean isSupported();
}
