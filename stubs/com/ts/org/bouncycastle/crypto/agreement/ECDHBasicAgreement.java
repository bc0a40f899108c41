// Stand-in for the SDK's repackaged BouncyCastle (com.ts.org.bouncycastle): a thin class over the real org.bouncycastle one.
package com.ts.org.bouncycastle.crypto.agreement;

/**
 * EC Diffie-Hellman basic agreement (org.bouncycastle.crypto.agreement.ECDHBasicAgreement).
 */
public class ECDHBasicAgreement extends org.bouncycastle.crypto.agreement.ECDHBasicAgreement
{
}
