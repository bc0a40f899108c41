// Stand-in for the Dyadic mobile client (com.dyadicsec.mobile, not served): tokens held on this machine, with real signatures.
package com.dyadicsec.mobile.tokens.sign;

import com.dyadicsec.mobile.tokens.DYTokenFactory;

/**
 * The signing module of the client.
 */
public final class DYSign
{
	private static final DYSign sInstance = new DYSign();

	private final DYTokenFactory mFactory = new DYTokenFactory();

	private DYSign()
	{
	}

	public static DYSign getInstance()
	{
		return sInstance;
	}

	public DYTokenFactory getFactory()
	{
		return mFactory;
	}
}
