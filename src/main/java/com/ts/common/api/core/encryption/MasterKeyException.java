/*
 * Unchecked exception carrying a message, with an optional chained cause.
 */
package com.ts.common.api.core.encryption;

public class MasterKeyException extends RuntimeException
{
	public MasterKeyException( String message )
	{
		super( message );
	}

	public MasterKeyException( String message, Throwable cause )
	{
		super( message, cause );
	}
}
