package com.ts.common.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Logging entry points of the SDK: external loggers added to the SDK log implement {@link Logger}.
 */
public final class TSLog
{
	private TSLog()
	{
	}

	/**
	 * Receives every line the SDK logs.
	 */
	public interface Logger
	{
		/**
		 * @param level 1 error, 2 warning, 3 info, 4 debug, 5 verbose
		 * @param tag   log tag
		 * @param msg   log line
		 * @param t     attached throwable, if any
		 */
		void log( int level, @NonNull String tag, @NonNull String msg, @Nullable Throwable t );
	}
}
