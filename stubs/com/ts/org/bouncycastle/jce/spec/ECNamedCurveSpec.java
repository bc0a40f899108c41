// Stand-in for the SDK's repackaged BouncyCastle (com.ts.org.bouncycastle): a thin class over the real org.bouncycastle one.
package com.ts.org.bouncycastle.jce.spec;

import java.math.BigInteger;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

/**
 * A named EC curve as a java.security.spec.ECParameterSpec (org.bouncycastle.jce.spec.ECNamedCurveSpec).
 */
public class ECNamedCurveSpec extends org.bouncycastle.jce.spec.ECNamedCurveSpec
{
	public ECNamedCurveSpec( String name, ECCurve curve, ECPoint g, BigInteger n, BigInteger h )
	{
		super( name, curve, g, n, h );
	}
}
