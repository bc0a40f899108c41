package com.ts.common.api.core;

/**
 * An error of the SDK core, as reported by its cryptography providers and key generation:
 * a numeric error code, a message and the count of failed attempts that led to it.
 */
public abstract class Error extends Exception
{
	protected Error( String message, Throwable cause )
	{
		super( message, cause );
	}

	/**
	 * @return the core error code
	 */
	public abstract int getErrorCode();

	/**
	 * @return the number of failed attempts (e.g. biometric mismatches) behind this error
	 */
	public abstract int getUnderlyingFailureCount();
}
