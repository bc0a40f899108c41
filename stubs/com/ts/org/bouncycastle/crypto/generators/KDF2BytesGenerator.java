// Stand-in for the SDK's repackaged BouncyCastle (com.ts.org.bouncycastle): a thin class over the real org.bouncycastle one.
package com.ts.org.bouncycastle.crypto.generators;

import org.bouncycastle.crypto.Digest;

/**
 * KDF2 of ISO 18033-2 / IEEE P1363a (org.bouncycastle.crypto.generators.KDF2BytesGenerator).
 */
public class KDF2BytesGenerator extends org.bouncycastle.crypto.generators.KDF2BytesGenerator
{
	public KDF2BytesGenerator( Digest digest )
	{
		super( digest );
	}
}
