/*
 * Unchecked exception, so callers need not declare it; one constructor also chains a cause.
 */
package com.ts.common.api.core.encryption;

public class PrivateKeyNotFoundException extends RuntimeException
{
	public PrivateKeyNotFoundException( String message )
	{
		super( message );
	}

	public PrivateKeyNotFoundException( String message, Throwable cause )
	{
		super( message, cause );
	}
}
