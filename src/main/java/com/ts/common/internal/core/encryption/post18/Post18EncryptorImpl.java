package com.ts.common.internal.core.encryption.post18;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;

import androidx.annotation.NonNull;

import com.ts.common.api.core.Error;
import com.ts.common.api.core.common.PreferencesStorage;
import com.ts.common.api.core.encryption.Encryptor;
import com.ts.common.api.core.encryption.MasterKeyException;
import com.ts.common.api.core.encryption.PrivateKeyNotFoundException;
import com.ts.common.internal.core.ErrorHandlerImpl;
import com.ts.common.internal.core.encryption.pre18.Base64;
import com.ts.common.internal.core.logger.Log;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Calendar;
import java.util.function.Supplier;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

/**
 * Encryptor for Android 4.3 to 5.1: key pairs live in the Android keystore (set up by
 * {@link KeyPairGeneratorSpec}); the AES master key is made in software and kept wrapped by a
 * keystore RSA key pair in the encryptor's preferences.
 * <p>
 * Key pairs that must encrypt are RSA (PKCS#1 padding), signing-only key pairs are EC (P-256).
 * AES data is Base64 of: IV length (1 byte), IV, cipher text.
 */
public class Post18EncryptorImpl extends PreferencesStorage implements Encryptor
{
	private static final String TAG = Log.getLogTag( Post18EncryptorImpl.class );

	protected static final String ANDROID_KEY_STORE = "AndroidKeyStore";
	protected static final String MASTER_KEY_ALIAS = "com.ts.master_key";

	private static final String PREFS_FILE_NAME = "encryptor";
	private static final String PREF_MASTER_KEY_GENERATION_TIME = ".pref.master_key.generation_time";
	private static final String PREF_WRAPPED_MASTER_KEY = ".pref.master_key.wrapped";

	protected static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
	protected static final int RSA_KEY_SIZE = 2048;
	protected static final String EC_CURVE = "secp256r1";
	protected static final int MASTER_KEY_SIZE = 256;
	private static final int GCM_TAG_LENGTH = 128;

	private static final int ERROR_KEY_STORE = 9;
	private static final int ERROR_KEY_INVALIDATED = 84;
	private static final int ERROR_GENERIC = 65535;

	private SecretKey mMasterKey;

	public Post18EncryptorImpl( @NonNull Context context )
	{
		super( context, PREFS_FILE_NAME );
	}

	//region Key store

	protected KeyStore keyStore() throws GeneralSecurityException, IOException
	{
		KeyStore keyStore = KeyStore.getInstance( ANDROID_KEY_STORE );
		keyStore.load( null );
		return keyStore;
	}

	/**
	 * Makes a key pair under the alias, replacing any earlier one.
	 *
	 * @param userAuthentication whether the key pair is used only after user (biometric) authentication
	 * @param forEncryption      whether the key pair must encrypt and decrypt too (RSA), or only sign (EC)
	 */
	protected KeyPair createKeyPair( @NonNull String alias, boolean userAuthentication, boolean forEncryption ) throws GeneralSecurityException
	{
		// keys bound to user authentication came with Android 6: userAuthentication has no effect here,
		// and EC keys with Android 4.4
		boolean rsa = forEncryption || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
		Calendar start = Calendar.getInstance();
		Calendar end = Calendar.getInstance();
		end.add( Calendar.YEAR, 30 );

		KeyPairGeneratorSpec.Builder builder = new KeyPairGeneratorSpec.Builder( mContext )
				.setAlias( alias )
				.setSubject( new X500Principal( "CN=TransmitSDK" ) )
				.setSerialNumber( BigInteger.ONE )
				.setStartDate( start.getTime() )
				.setEndDate( end.getTime() );
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT )
		{
			builder.setKeyType( rsa ? "RSA" : "EC" ).setKeySize( rsa ? RSA_KEY_SIZE : 256 );
		}

		KeyPairGenerator generator = KeyPairGenerator.getInstance( rsa ? "RSA" : "EC", ANDROID_KEY_STORE );
		generator.initialize( builder.build() );
		return generator.generateKeyPair();
	}

	@NonNull
	private PrivateKey privateKey( @NonNull String alias ) throws GeneralSecurityException, IOException
	{
		Key key = keyStore().getKey( alias, null );
		if( !( key instanceof PrivateKey ) )
		{
			throw new PrivateKeyNotFoundException( "No private key for alias: " + alias );
		}
		return (PrivateKey) key;
	}

	private static String signatureAlgorithm( @NonNull Key key )
	{
		return "EC".equals( key.getAlgorithm() ) ? "SHA256withECDSA" : "SHA256withRSA";
	}

	@NonNull
	@Override
	public PublicKey getPublicKey( @NonNull String alias ) throws GeneralSecurityException, IOException
	{
		Certificate certificate = keyStore().getCertificate( alias );
		if( certificate == null )
		{
			throw new KeyStoreException( "No key pair for alias: " + alias );
		}
		return certificate.getPublicKey();
	}

	/**
	 * Makes a key pair under the alias and hands its public key (Base64 of its X.509 encoding, and
	 * its algorithm) to the listener. The callers pass whether the key is biometric protected and
	 * whether its key class encrypts.
	 */
	@Override
	public void generateKeys( @NonNull String alias, @NonNull GenerateKeysListener keysListener, boolean userAuthentication, boolean forEncryption )
	{
		try
		{
			PublicKey publicKey = createKeyPair( alias, userAuthentication, forEncryption ).getPublic();
			Log.d( TAG, "Generated " + publicKey.getAlgorithm() + " key pair for alias: " + alias );
			keysListener.onKeyGenerated( new PublicKeyData( Base64.encodeToString( publicKey.getEncoded(), Base64.NO_WRAP ), publicKey.getAlgorithm() ) );
		}
		catch( GeneralSecurityException | RuntimeException e )
		{
			Log.e( TAG, "Failed to generate key pair for alias: " + alias, e );
			keysListener.onKeyGenerationFailure( new ErrorHandlerImpl( ERROR_KEY_STORE, "failed to generate key pair: " + e.getMessage(), e ) );
		}
	}

	@Override
	public void clearKey( String keyAlias )
	{
		try
		{
			KeyStore keyStore = keyStore();
			if( !keyStore.containsAlias( keyAlias ) )
			{
				throw new PrivateKeyNotFoundException( "No key for alias: " + keyAlias );
			}
			keyStore.deleteEntry( keyAlias );
		}
		catch( GeneralSecurityException | IOException e )
		{
			throw new IllegalStateException( "Failed to delete key: " + keyAlias, e );
		}
	}

	@Override
	public Boolean hasHWSecurityForKeys()
	{
		// key information came with Android 6
		return null;
	}

	//endregion

	//region Asymmetric operations

	@NonNull
	@Override
	public String encryptWithKey( @NonNull String keyAlias, @NonNull byte[] input )
	{
		try
		{
			return encryptWithKey( getPublicKey( keyAlias ), input );
		}
		catch( GeneralSecurityException | IOException e )
		{
			throw new IllegalStateException( "Failed to encrypt with key: " + keyAlias, e );
		}
	}

	@NonNull
	@Override
	public String encryptWithKey( @NonNull PublicKey publicKey, @NonNull byte[] input )
	{
		try
		{
			Cipher cipher = Cipher.getInstance( RSA_TRANSFORMATION );
			cipher.init( Cipher.ENCRYPT_MODE, publicKey );
			return Base64.encodeToString( cipher.doFinal( input ), Base64.NO_WRAP );
		}
		catch( GeneralSecurityException e )
		{
			throw new IllegalStateException( "Failed to encrypt", e );
		}
	}

	/**
	 * Encrypts with the public key of the alias re-encoded as a plain key, so that encrypting needs no
	 * user authentication even when the key pair is bound to it.
	 */
	@NonNull
	@Override
	public String encryptWithReEncodedPublicKey( @NonNull String keyAlias, @NonNull byte[] input )
	{
		try
		{
			PublicKey publicKey = getPublicKey( keyAlias );
			PublicKey reEncoded = KeyFactory.getInstance( publicKey.getAlgorithm() )
					.generatePublic( new X509EncodedKeySpec( publicKey.getEncoded() ) );
			return encryptWithKey( reEncoded, input );
		}
		catch( GeneralSecurityException | IOException e )
		{
			throw new IllegalStateException( "Failed to encrypt with key: " + keyAlias, e );
		}
	}

	@Override
	public Cipher getRSADecryptCipher( @NonNull String alias )
	{
		try
		{
			Cipher cipher = Cipher.getInstance( RSA_TRANSFORMATION );
			cipher.init( Cipher.DECRYPT_MODE, privateKey( alias ) );
			return cipher;
		}
		catch( GeneralSecurityException | IOException e )
		{
			throw new IllegalStateException( "Failed to load decryption cipher for key: " + alias, e );
		}
	}

	@NonNull
	@Override
	public String decryptRSA( @NonNull Cipher cipher, @NonNull byte[] input )
	{
		try
		{
			return Base64.encodeToString( cipher.doFinal( input ), Base64.NO_WRAP );
		}
		catch( GeneralSecurityException e )
		{
			throw new IllegalStateException( "Failed to decrypt", e );
		}
	}

	@NonNull
	@Override
	public String decryptWithKey( @NonNull String keyAlias, @NonNull byte[] input )
	{
		return decryptRSA( getRSADecryptCipher( keyAlias ), input );
	}

	@NonNull
	@Override
	public Signature loadSignature( @NonNull String alias )
	{
		try
		{
			PrivateKey key = privateKey( alias );
			Signature signature = Signature.getInstance( signatureAlgorithm( key ) );
			signature.initSign( key );
			return signature;
		}
		catch( GeneralSecurityException | IOException e )
		{
			throw new IllegalStateException( "Failed to load signature for key: " + alias, e );
		}
	}

	@NonNull
	@Override
	public String signWithSignature( Signature signature, byte[] nonce )
	{
		try
		{
			signature.update( nonce );
			return Base64.encodeToString( signature.sign(), Base64.NO_WRAP );
		}
		catch( GeneralSecurityException e )
		{
			throw new IllegalStateException( "Failed to sign", e );
		}
	}

	@NonNull
	@Override
	public String signWithKey( @NonNull String keyAlias, byte[] data )
	{
		return signWithSignature( loadSignature( keyAlias ), data );
	}

	@Override
	public boolean verifyWithKey( @NonNull String keyAlias, @NonNull String dataStr, @NonNull String signature )
	{
		try
		{
			PublicKey publicKey = getPublicKey( keyAlias );
			Signature verifier = Signature.getInstance( signatureAlgorithm( publicKey ) );
			verifier.initVerify( publicKey );
			verifier.update( dataStr.getBytes( StandardCharsets.UTF_8 ) );
			return verifier.verify( Base64.decode( signature, Base64.NO_WRAP ) );
		}
		catch( GeneralSecurityException | IOException | IllegalArgumentException e )
		{
			Log.e( TAG, "Failed to verify with key: " + keyAlias, e );
			return false;
		}
	}

	@Override
	public boolean isSignatureInvalidated( @NonNull String alias )
	{
		try
		{
			loadSignature( alias );
			return false;
		}
		catch( RuntimeException e )
		{
			return e.getCause() instanceof KeyPermanentlyInvalidatedException;
		}
	}

	//endregion

	//region Cryptography provider

	private static Error toHostError( String operation, Exception e )
	{
		Log.e( TAG, operation + " failed", e );
		if( e.getCause() instanceof KeyPermanentlyInvalidatedException )
		{
			return new ErrorHandlerImpl( ERROR_KEY_INVALIDATED, "key was invalidated", e );
		}
		return new ErrorHandlerImpl( ERROR_GENERIC, operation + " failed", e );
	}

	@Override
	public void encryptWithKeyForTag( @NonNull String tag, @NonNull byte[] data, @NonNull CryptographyListener listener )
	{
		respond( listener, "encryption", () -> encryptWithKey( tag, data ) );
	}

	@Override
	public void decryptWithKeyForTag( @NonNull String tag, @NonNull byte[] data, @NonNull CryptographyListener listener )
	{
		respond( listener, "decryption", () -> decryptWithKey( tag, data ) );
	}

	@Override
	public void signWithKeyForTag( @NonNull String tag, @NonNull byte[] nonce, @NonNull CryptographyListener listener )
	{
		respond( listener, "signing", () -> signWithKey( tag, nonce ) );
	}

	/** Runs one keystore operation and hands its result, or its error, to the listener. */
	private static void respond( CryptographyListener listener, String operation, Supplier<String> keyOperation )
	{
		String result;
		try
		{
			result = keyOperation.get();
		}
		catch( RuntimeException e )
		{
			listener.cryptographyError( toHostError( operation, e ) );
			return;
		}
		listener.cryptographySuccess( result );
	}

	//endregion

	//region Symmetric operations

	@Override
	public String getAESCipherAlgorithm( boolean isGCM )
	{
		return isGCM ? "AES/GCM/NoPadding" : "AES/CBC/PKCS5Padding";
	}

	@Override
	public String encryptAES( @NonNull byte[] data, @NonNull SecretKey key, boolean isGCM )
	{
		try
		{
			// the cipher makes a fresh random IV (a keystore key allows no other)
			Cipher cipher = Cipher.getInstance( getAESCipherAlgorithm( isGCM ) );
			cipher.init( Cipher.ENCRYPT_MODE, key );
			byte[] iv = cipher.getIV();
			byte[] encrypted = cipher.doFinal( data );

			byte[] output = new byte[1 + iv.length + encrypted.length];
			output[0] = (byte) iv.length;
			System.arraycopy( iv, 0, output, 1, iv.length );
			System.arraycopy( encrypted, 0, output, 1 + iv.length, encrypted.length );
			return Base64.encodeToString( output, Base64.NO_WRAP );
		}
		catch( GeneralSecurityException e )
		{
			throw new IllegalStateException( "AES encryption failed", e );
		}
	}

	@Override
	public byte[] decryptAES( @NonNull String data, @NonNull SecretKey key, boolean isGCM )
	{
		try
		{
			byte[] input = Base64.decode( data, Base64.NO_WRAP );
			int ivLength = input.length > 0 ? input[0] & 0xff : 0;
			if( ivLength == 0 || input.length < 1 + ivLength )
			{
				throw new IllegalArgumentException( "Malformed AES data" );
			}
			byte[] iv = Arrays.copyOfRange( input, 1, 1 + ivLength );

			Cipher cipher = Cipher.getInstance( getAESCipherAlgorithm( isGCM ) );
			cipher.init( Cipher.DECRYPT_MODE, key, isGCM ? new GCMParameterSpec( GCM_TAG_LENGTH, iv ) : new IvParameterSpec( iv ) );
			return cipher.doFinal( input, 1 + ivLength, input.length - 1 - ivLength );
		}
		catch( GeneralSecurityException e )
		{
			throw new IllegalStateException( "AES decryption failed", e );
		}
	}

	/**
	 * Derives an AES key from a password with PBKDF2 (HMAC-SHA1).
	 *
	 * @param iterations PBKDF2 iteration count
	 * @param keyLength  key length in bits
	 */
	@Override
	public SecretKey generateKey( char[] password, byte[] salt, int iterations, int keyLength )
	{
		try
		{
			SecretKeyFactory factory = SecretKeyFactory.getInstance( "PBKDF2WithHmacSHA1" );
			byte[] encoded = factory.generateSecret( new PBEKeySpec( password, salt, iterations, keyLength ) ).getEncoded();
			return new SecretKeySpec( encoded, "AES" );
		}
		catch( GeneralSecurityException e )
		{
			throw new IllegalStateException( "Key derivation failed", e );
		}
	}

	//endregion

	//region Master key

	/**
	 * Makes and keeps a new master key.
	 */
	protected SecretKey createMasterKey() throws GeneralSecurityException, IOException
	{
		KeyGenerator generator = KeyGenerator.getInstance( "AES" );
		generator.init( MASTER_KEY_SIZE );
		SecretKey masterKey = generator.generateKey();

		PublicKey wrappingKey = createKeyPair( MASTER_KEY_ALIAS, false, true ).getPublic();
		setStringPref( PREF_WRAPPED_MASTER_KEY, encryptWithKey( wrappingKey, masterKey.getEncoded() ) );
		return masterKey;
	}

	/**
	 * @return the kept master key, or null if there is none
	 */
	protected SecretKey loadMasterKey() throws GeneralSecurityException, IOException
	{
		String wrapped = getStringPref( PREF_WRAPPED_MASTER_KEY );
		if( wrapped == null || !keyStore().containsAlias( MASTER_KEY_ALIAS ) )
		{
			return null;
		}
		byte[] encoded = Base64.decode( decryptWithKey( MASTER_KEY_ALIAS, Base64.decode( wrapped, Base64.NO_WRAP ) ), Base64.NO_WRAP );
		return new SecretKeySpec( encoded, "AES" );
	}

	private synchronized SecretKey masterKey()
	{
		if( mMasterKey == null )
		{
			try
			{
				mMasterKey = loadMasterKey();
			}
			catch( GeneralSecurityException | IOException | RuntimeException e )
			{
				throw new MasterKeyException( "Failed to load the master key", e );
			}
			if( mMasterKey == null )
			{
				throw new MasterKeyException( "No master key" );
			}
		}
		return mMasterKey;
	}

	@Override
	public synchronized void generateMasterKeyIfNeeded()
	{
		try
		{
			mMasterKey = loadMasterKey();
			if( mMasterKey == null )
			{
				Log.d( TAG, "Generating the master key" );
				mMasterKey = createMasterKey();
				setStringPref( PREF_MASTER_KEY_GENERATION_TIME, String.valueOf( System.currentTimeMillis() ) );
			}
		}
		catch( GeneralSecurityException | IOException | RuntimeException e )
		{
			throw new MasterKeyException( "Failed to generate the master key", e );
		}
	}

	@Override
	public Long getMasterKeyGenerationTime()
	{
		String time = getStringPref( PREF_MASTER_KEY_GENERATION_TIME );
		return time == null ? null : Long.valueOf( time );
	}

	@Override
	public String encryptWithMasterKey( String data )
	{
		return encryptAES( data.getBytes( StandardCharsets.UTF_8 ), masterKey(), true );
	}

	/**
	 * @throws MasterKeyException if the data cannot be decrypted with the master key
	 */
	@Override
	public byte[] decryptWithMasterKey( String data )
	{
		if( data == null )
		{
			throw new MasterKeyException( "No data to decrypt" );
		}
		try
		{
			return decryptAES( data, masterKey(), true );
		}
		catch( IllegalStateException | IllegalArgumentException e )
		{
			throw new MasterKeyException( "Failed to decrypt with the master key", e );
		}
	}

	//endregion
}
