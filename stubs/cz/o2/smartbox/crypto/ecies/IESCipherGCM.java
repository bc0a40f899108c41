// Stand-in for cz.o2.smartbox.crypto.ecies (ECIES with AES-GCM, not served), on BouncyCastle.
package cz.o2.smartbox.crypto.ecies;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.jcajce.provider.asymmetric.util.ECUtil;
import org.bouncycastle.jce.spec.IESParameterSpec;

/**
 * Cipher front of {@link IESEngineGCM}: takes JCA EC keys and the IES parameters.
 */
public class IESCipherGCM
{
	private final IESEngineGCM mEngine;
	private final int mIvLength;

	/**
	 * @param ivLength length in bytes the nonce of the IES parameters must have
	 */
	public IESCipherGCM( IESEngineGCM engine, int ivLength )
	{
		mEngine = engine;
		mIvLength = ivLength;
	}

	/**
	 * @param opmode {@link Cipher#ENCRYPT_MODE} with the recipient's public key, or
	 *               {@link Cipher#DECRYPT_MODE} with its private key
	 */
	public void engineInit( int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random )
			throws InvalidKeyException, InvalidAlgorithmParameterException
	{
		if( !( params instanceof IESParameterSpec ) )
		{
			throw new InvalidAlgorithmParameterException( "IESParameterSpec required" );
		}
		IESParameterSpec spec = (IESParameterSpec) params;
		if( spec.getNonce() == null || spec.getNonce().length != mIvLength )
		{
			throw new InvalidAlgorithmParameterException( "NONCE in IES Parameters needs to be " + mIvLength + " bytes long" );
		}

		if( opmode == Cipher.ENCRYPT_MODE && key instanceof PublicKey )
		{
			mEngine.init( true, ECUtil.generatePublicKeyParameter( (PublicKey) key ), spec, random );
		}
		else if( opmode == Cipher.DECRYPT_MODE && key instanceof PrivateKey )
		{
			mEngine.init( false, ECUtil.generatePrivateKeyParameter( (PrivateKey) key ), spec, random );
		}
		else
		{
			throw new InvalidKeyException( "Encryption needs a public key, decryption a private key" );
		}
	}

	public byte[] engineDoFinal( byte[] input, int inputOffset, int inputLen ) throws BadPaddingException
	{
		try
		{
			return mEngine.processBlock( input, inputOffset, inputLen );
		}
		catch( InvalidCipherTextException e )
		{
			BadPaddingException badPadding = new BadPaddingException( e.getMessage() );
			badPadding.initCause( e );
			throw badPadding;
		}
	}
}
