// Stand-in for cz.o2.smartbox.crypto.ecies (ECIES with AES-GCM, not served), on BouncyCastle.
package cz.o2.smartbox.crypto.ecies;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.BasicAgreement;
import org.bouncycastle.crypto.DerivationFunction;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.modes.GCMBlockCipher;
import org.bouncycastle.crypto.modes.GCMModeCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KDFParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.jce.spec.IESParameterSpec;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;

/**
 * ECIES with AES-GCM. Encrypting makes an ephemeral EC key pair on the recipient's curve; the
 * agreement of its private key with the recipient's public key, prefixed by the ephemeral public
 * point V, goes through the KDF (with the spec's derivation vector) to the AES key of the spec's cipher
 * key size. The message is AES-GCM encrypted with the spec's nonce, a tag of the spec's MAC key size
 * and the spec's encoding vector as associated data. Output: V (uncompressed) || cipher text || tag.
 * Each message has its own AES key, so a fixed nonce is safe.
 */
public class IESEngineGCM
{
	private final BasicAgreement mAgreement;
	private final DerivationFunction mKdf;
	private final AESCBCBlockCipher mCipher;

	private boolean mForEncryption;
	private AsymmetricKeyParameter mKey;
	private IESParameterSpec mParams;
	private SecureRandom mRandom;

	public IESEngineGCM( BasicAgreement agreement, DerivationFunction kdf, AESCBCBlockCipher cipher )
	{
		mAgreement = agreement;
		mKdf = kdf;
		mCipher = cipher;
	}

	/**
	 * @param key the recipient's public key to encrypt, or its private key to decrypt
	 */
	public void init( boolean forEncryption, AsymmetricKeyParameter key, IESParameterSpec params, SecureRandom random )
	{
		mForEncryption = forEncryption;
		mKey = key;
		mParams = params;
		mRandom = random;
	}

	public byte[] processBlock( byte[] in, int inOff, int inLen ) throws InvalidCipherTextException
	{
		return mForEncryption ? encrypt( in, inOff, inLen ) : decrypt( in, inOff, inLen );
	}

	private byte[] encrypt( byte[] in, int inOff, int inLen ) throws InvalidCipherTextException
	{
		ECPublicKeyParameters recipient = (ECPublicKeyParameters) mKey;
		ECKeyPairGenerator generator = new ECKeyPairGenerator();
		generator.init( new ECKeyGenerationParameters( recipient.getParameters(), mRandom ) );
		AsymmetricCipherKeyPair ephemeral = generator.generateKeyPair();
		byte[] v = ( (ECPublicKeyParameters) ephemeral.getPublic() ).getQ().getEncoded( false );

		GCMModeCipher gcm = gcm( true, ephemeral.getPrivate(), recipient, v );
		byte[] out = new byte[v.length + gcm.getOutputSize( inLen )];
		System.arraycopy( v, 0, out, 0, v.length );
		int len = gcm.processBytes( in, inOff, inLen, out, v.length );
		gcm.doFinal( out, v.length + len );
		return out;
	}

	private byte[] decrypt( byte[] in, int inOff, int inLen ) throws InvalidCipherTextException
	{
		ECPrivateKeyParameters recipient = (ECPrivateKeyParameters) mKey;
		ECDomainParameters domain = recipient.getParameters();
		int fieldLength = ( domain.getCurve().getFieldSize() + 7 ) / 8;
		if( inLen < 1 || in[inOff] != 0x04 || inLen < 1 + 2 * fieldLength + mParams.getMacKeySize() / 8 )
		{
			throw new InvalidCipherTextException( "Malformed ECIES cipher text" );
		}
		byte[] v = Arrays.copyOfRange( in, inOff, inOff + 1 + 2 * fieldLength );
		ECPoint point;
		try
		{
			point = domain.getCurve().decodePoint( v );
		}
		catch( IllegalArgumentException e )
		{
			throw new InvalidCipherTextException( "Invalid ephemeral public key", e );
		}

		GCMModeCipher gcm = gcm( false, recipient, new ECPublicKeyParameters( point, domain ), v );
		byte[] out = new byte[gcm.getOutputSize( inLen - v.length )];
		int len = gcm.processBytes( in, inOff + v.length, inLen - v.length, out, 0 );
		len += gcm.doFinal( out, len );
		return len == out.length ? out : Arrays.copyOf( out, len );
	}

	private GCMModeCipher gcm( boolean forEncryption, AsymmetricKeyParameter privateKey, ECPublicKeyParameters publicKey, byte[] v )
	{
		mAgreement.init( privateKey );
		BigInteger z = mAgreement.calculateAgreement( publicKey );
		byte[] zBytes = BigIntegers.asUnsignedByteArray( mAgreement.getFieldSize(), z );

		byte[] vz = new byte[v.length + zBytes.length];
		System.arraycopy( v, 0, vz, 0, v.length );
		System.arraycopy( zBytes, 0, vz, v.length, zBytes.length );
		mKdf.init( new KDFParameters( vz, mParams.getDerivationV() ) );
		byte[] key = new byte[mParams.getCipherKeySize() / 8];
		mKdf.generateBytes( key, 0, key.length );

		GCMModeCipher gcm = GCMBlockCipher.newInstance( mCipher.getUnderlyingCipher() );
		gcm.init( forEncryption, new AEADParameters( new KeyParameter( key ), mParams.getMacKeySize(), mParams.getNonce(), mParams.getEncodingV() ) );
		return gcm;
	}
}
