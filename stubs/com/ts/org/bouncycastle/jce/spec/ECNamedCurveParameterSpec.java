// Stand-in for the SDK's repackaged BouncyCastle (com.ts.org.bouncycastle): a thin class over the real org.bouncycastle one.
package com.ts.org.bouncycastle.jce.spec;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

/**
 * Parameters of a named EC curve (org.bouncycastle.jce.spec.ECNamedCurveParameterSpec).
 */
public class ECNamedCurveParameterSpec extends org.bouncycastle.jce.spec.ECNamedCurveParameterSpec
{
	public ECNamedCurveParameterSpec( String name, ECCurve curve, ECPoint g, BigInteger n, BigInteger h, byte[] seed )
	{
		super( name, curve, g, n, h, seed );
	}
}
