// Stand-in for cz.o2.smartbox.crypto.ecies (ECIES with AES-GCM, not served), on BouncyCastle.
package cz.o2.smartbox.crypto.ecies;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;

/**
 * AES in CBC mode; {@link IESEngineGCM} runs GCM over its underlying AES block cipher.
 */
public class AESCBCBlockCipher extends CBCBlockCipher
{
	public AESCBCBlockCipher()
	{
		super( AESEngine.newInstance() );
	}
}
