// Stand-in for the Dyadic mobile client (com.dyadicsec.mobile, not served): tokens held on this machine, with real signatures.
package com.dyadicsec.mobile;

/**
 * Encoding helpers of the client.
 */
public final class DYMobileUtils
{
	private DYMobileUtils()
	{
	}

	/**
	 * @return the bytes in Base64, on one line
	 */
	public static String BytesToBase64( byte[] bytes )
	{
		return java.util.Base64.getEncoder().encodeToString( bytes );
	}
}
