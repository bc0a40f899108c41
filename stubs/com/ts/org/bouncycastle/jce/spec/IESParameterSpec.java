// Stand-in for the SDK's repackaged BouncyCastle (com.ts.org.bouncycastle): a thin class over the real org.bouncycastle one.
package com.ts.org.bouncycastle.jce.spec;

/**
 * Parameters of an IES cipher (org.bouncycastle.jce.spec.IESParameterSpec): KDF derivation and
 * encoding vectors, MAC and cipher key sizes in bits, and the cipher nonce.
 */
public class IESParameterSpec extends org.bouncycastle.jce.spec.IESParameterSpec
{
	public IESParameterSpec( byte[] derivation, byte[] encoding, int macKeySize, int cipherKeySize, byte[] nonce )
	{
		super( derivation, encoding, macKeySize, cipherKeySize, nonce );
	}
}
