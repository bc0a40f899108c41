// Stand-in for the SDK's repackaged BouncyCastle (com.ts.org.bouncycastle): a thin class over the real org.bouncycastle one.
package com.ts.org.bouncycastle.crypto.digests;

/**
 * SHA-256 (org.bouncycastle.crypto.digests.SHA256Digest).
 */
public class SHA256Digest extends org.bouncycastle.crypto.digests.SHA256Digest
{
}
