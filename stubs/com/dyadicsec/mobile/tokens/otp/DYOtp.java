// Stand-in for the Dyadic mobile client (com.dyadicsec.mobile, not served): tokens held on this machine, with real signatures.
package com.dyadicsec.mobile.tokens.otp;

import com.dyadicsec.mobile.tokens.DYTokenFactory;

/**
 * The OTP module of the client; its factory lists the same tokens held on this machine.
 */
public final class DYOtp
{
	private static final DYOtp sInstance = new DYOtp();

	private final DYTokenFactory mFactory = new DYTokenFactory();

	private DYOtp()
	{
	}

	public static DYOtp getInstance()
	{
		return sInstance;
	}

	public DYTokenFactory getFactory()
	{
		return mFactory;
	}
}
