package com.ts.common.internal.core;

import androidx.annotation.NonNull;

import com.ts.common.api.core.Error;

import java.util.Locale;

/**
 * Core error carrying an error code, a message, the underlying cause and a failure count.
 */
public class ErrorHandlerImpl extends Error
{
	private final int mErrorCode;

	private final int mFailureCount;

	public ErrorHandlerImpl( int errorCode, String message, Throwable cause )
	{
		this( errorCode, 0, message, cause );
	}

	public ErrorHandlerImpl( int errorCode, int failureCount, String message, Throwable cause )
	{
		super( message, cause );
		mErrorCode = errorCode;
		mFailureCount = failureCount;
	}

	@Override
	public int getErrorCode()
	{
		return mErrorCode;
	}

	@Override
	public int getUnderlyingFailureCount()
	{
		return mFailureCount;
	}

	@Override
	@NonNull
	public String toString()
	{
		return String.format( Locale.US, "Error<%d, %s, failures: %d%s>", mErrorCode, getMessage(), mFailureCount,
				getCause() != null ? ", cause: " + getCause() : "" );
	}
}
