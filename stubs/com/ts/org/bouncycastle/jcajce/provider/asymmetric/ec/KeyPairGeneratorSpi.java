// Stand-in for the SDK's repackaged BouncyCastle (com.ts.org.bouncycastle): a thin class over the real org.bouncycastle one.
package com.ts.org.bouncycastle.jcajce.provider.asymmetric.ec;

/**
 * EC key pair generators (org.bouncycastle.jcajce.provider.asymmetric.ec.KeyPairGeneratorSpi).
 */
public final class KeyPairGeneratorSpi
{
	private KeyPairGeneratorSpi()
	{
	}

	/**
	 * EC key pair generator; initialized with a key size, it uses the named curve of that size.
	 */
	public static class EC extends org.bouncycastle.jcajce.provider.asymmetric.ec.KeyPairGeneratorSpi.EC
	{
	}
}
