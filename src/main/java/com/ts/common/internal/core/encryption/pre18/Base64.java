package com.ts.common.internal.core.encryption.pre18;

/**
 * Base64 encoding and decoding with the flags of android.util.Base64, usable off the Android
 * platform too.
 */
public final class Base64
{
	/** Padded output in lines of 76 characters, each ended by a line feed. */
	public static final int DEFAULT = 0;

	/** Puts all output on a single line. */
	public static final int NO_WRAP = 2;

	private static final int LINE_LENGTH = 76;

	private Base64()
	{
	}

	public static String encodeToString( byte[] input, int flags )
	{
		String encoded = java.util.Base64.getEncoder().encodeToString( input );
		if( ( flags & NO_WRAP ) != 0 || encoded.isEmpty() )
		{
			return encoded;
		}

		StringBuilder wrapped = new StringBuilder( encoded.length() + encoded.length() / LINE_LENGTH + 1 );
		for( int i = 0; i < encoded.length(); i += LINE_LENGTH )
		{
			wrapped.append( encoded, i, Math.min( encoded.length(), i + LINE_LENGTH ) ).append( '\n' );
		}
		return wrapped.toString();
	}

	/**
	 * Decodes Base64 input; line breaks and white space are skipped, padding is optional.
	 *
	 * @throws IllegalArgumentException if the input is not valid Base64
	 */
	public static byte[] decode( String str, int flags )
	{
		StringBuilder compact = new StringBuilder( str.length() );
		for( int i = 0; i < str.length(); i++ )
		{
			char c = str.charAt( i );
			if( c != '\n' && c != '\r' && c != ' ' && c != '\t' )
			{
				compact.append( c );
			}
		}
		return java.util.Base64.getDecoder().decode( compact.toString() );
	}
}
