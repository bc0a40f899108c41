// Stand-in for the SDK's repackaged BouncyCastle (com.ts.org.bouncycastle): a thin class over the real org.bouncycastle one.
package com.ts.org.bouncycastle.jce;

import com.ts.org.bouncycastle.jce.spec.ECNamedCurveParameterSpec;

/**
 * Named EC curves (org.bouncycastle.jce.ECNamedCurveTable).
 */
public final class ECNamedCurveTable
{
	private ECNamedCurveTable()
	{
	}

	/**
	 * @return the parameters of the named curve, or null if the name is unknown
	 */
	public static ECNamedCurveParameterSpec getParameterSpec( String name )
	{
		org.bouncycastle.jce.spec.ECNamedCurveParameterSpec spec = org.bouncycastle.jce.ECNamedCurveTable.getParameterSpec( name );
		if( spec == null )
		{
			return null;
		}
		return new ECNamedCurveParameterSpec( spec.getName(), spec.getCurve(), spec.getG(), spec.getN(), spec.getH(), spec.getSeed() );
	}
}
