package com.ts.common.api.core.encryption;

import androidx.annotation.NonNull;

import com.ts.common.api.core.Error;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

/**
 * generateKeys here has the same signature as in CryptographyProvider, so a single method serves
 * both the operation-ID and the KeyStore-alias meaning of its first argument.
 */
public interface Encryptor extends CryptographyProvider
{
	/**
	 * Shared KeyStore alias. Renaming it points callers at a different key entry than the one
	 * already stored.
	 */
	String DEVICE_KEY_ALIAS = "DeviceKeyAlias";

	/**
	 * Public key text paired with its type. Both are fixed at construction, with no setters.
	 */
	class PublicKeyData
	{

		private String mData;

		private String mType;

		public PublicKeyData( @NonNull String data, @NonNull String type )
		{
			mData = data;
			// Lower-cased with the default locale, so "RSA" becomes "rsa". Compare getType()
			// against lower-case values.
			mType = type.toLowerCase();
		}

		public String getData()
		{
			return mData;
		}

		public String getType()
		{
			return mType;
		}
	}

	/**
	 * Separate from CryptographyListener because success delivers a PublicKeyData rather than a
	 * String.
	 */
	interface GenerateKeysListener
	{
		/**
		 * Called when a keypair generation succeeded
		 *
		 * @param publicKey - new public key
		 */
		void onKeyGenerated( @NonNull PublicKeyData publicKey );

		/**
		 * Called when a keypair generation failed
		 *
		 * @param error - reason why keypair generation failed, and message if any.
		 */
		void onKeyGenerationFailure( Error error );
	}

	/**
	 * Decrypt data with key specified by KeyStore alias.
	 *
	 * @param keyAlias - alias of the key for decryption
	 * @param input    - data to decrypt
	 * @return decrypted data
	 */
	@NonNull
	String decryptWithKey( @NonNull String keyAlias, @NonNull byte[] input );

	/**
	 * Encrypt data with key specified by KeyStore alias.
	 *
	 * @param keyAlias - alias of the key for encryption
	 * @param input    - data to encrypt
	 * @return encrypted data
	 */
	@NonNull
	String encryptWithKey( @NonNull String keyAlias, @NonNull byte[] input );

	/**
	 * Encrypt specified data with provided PublicKey
	 *
	 * @param publicKey - key to use for encryption
	 * @param input     - data to encrypt
	 * @return encrypted data
	 */
	@NonNull
	String encryptWithKey( @NonNull PublicKey publicKey, @NonNull byte[] input );

	/**
	 * Counterpart of encryptWithKey(PublicKey, byte[]) for a public key held as a String.
	 */
	@NonNull
	String encryptWithReEncodedPublicKey( @NonNull String publicKey, @NonNull byte[] input );

	/**
	 * Takes a ready Cipher, for example one from getRSADecryptCipher(alias), rather than an alias.
	 */
	@NonNull
	String decryptRSA( @NonNull Cipher cipher, @NonNull byte[] input );

	/**
	 * RSA sign given data with the key specified by KeyStore alias
	 *
	 * @param keyAlias KeyStore alias for key to used for signing
	 * @param data     data to sign
	 * @return data signature
	 */
	@NonNull
	String signWithKey( @NonNull String keyAlias, byte[] data );

	/**
	 * Verify data with provided public key
	 *
	 * @param keyAlias  Alias of the key for signing
	 * @param dataStr   data to verify
	 * @param signature signature to verify data
	 * @return true if data confirmed by signature
	 */
	boolean verifyWithKey( @NonNull String keyAlias, @NonNull String dataStr, @NonNull String signature );

	/**
	 * Encrypt data with the master key
	 *
	 * @param data data to encrypt
	 * @return encrypted data
	 */
	String encryptWithMasterKey( String data );

	/**
	 * Decrypt data with the master key
	 *
	 * @param data encrypted data
	 * @return Decrypted data
	 */
	byte[] decryptWithMasterKey( String data );

	/**
	 * Encrypt data with AES using the given key
	 *
	 * @param data data to encrypt
	 * @return encrypted data
	 */
	String encryptAES( @NonNull byte[] data, @NonNull SecretKey key, boolean isGCM );

	/**
	 * Decrypt data with AES using the given key
	 *
	 * @param data data to decrypt
	 * @return decrypted data
	 */
	byte[] decryptAES( @NonNull String data, @NonNull SecretKey key, boolean isGCM );

	/**
	 * @param isGCM If algorithm must be GCM or CBC
	 *
	 * @return supported algorithm
	 */
	String getAESCipherAlgorithm( boolean isGCM );

	/**
	 * Generate an AES-compatible key
	 *
	 * @param password Seed used to generate the key
	 * @param salt     Salt
	 * @param size     Key size
	 * @param keyIndex The key's "revision"
	 * @return A new key
	 */
	SecretKey generateKey( char[] password, byte[] salt, int size, int keyIndex );

	/**
	 * Update or generate a key pair with passed params
	 *
	 * @param alias        Keystore alias to use
	 * @param keysListener A callback to run when generation is complete
	 */
	void generateKeys( @NonNull String alias,
					   @NonNull GenerateKeysListener keysListener,
					   boolean useHardware,
					   boolean requireAuth );

	/**
	 * Generate new master key if it was never created or if is it too old.
	 */
	void generateMasterKeyIfNeeded();

	/**
	 * Get public key for specified keystore alias
	 *
	 * @param alias alias to use
	 * @return PublicKey instance
	 * @throws GeneralSecurityException
	 * @throws IOException
	 */
	@NonNull
	PublicKey getPublicKey( @NonNull String alias ) throws GeneralSecurityException, IOException;

	/**
	 * @param alias Keystore alias to use for loading the key. Key must already be generated
	 * @return cipher
	 */
	Cipher getRSADecryptCipher( @NonNull String alias );

	/**
	 * Checks whether keys generated using the Android keystore are stored in a dedicated
	 * HW Bound Keystore or not.
	 *
	 * @return null if it didn't manage to check, true or false otherwise corresponding to KeyInfo.isInsideSecureHardware()
	 */
	Boolean hasHWSecurityForKeys();

	/**
	 * Signature needs to be invalidated when current keys are removed and created again, before app can sign with them
	 *
	 * @return true if invalidation is needed, false otherwise
	 */
	boolean isSignatureInvalidated( @NonNull String alias );

	/**
	 * Return device encrypted keystore signature or creates the signature if it doesn't exist
	 *
	 * @param alias Keystore alias to use for loading the key. Key must already be generated
	 * @return loaded signature
	 */
	@NonNull
	Signature loadSignature( @NonNull String alias );

	/**
	 * Takes a ready Signature, for example one from loadSignature(alias). nonce carries no NonNull
	 * annotation.
	 */
	@NonNull
	String signWithSignature( Signature signature, byte[] nonce );

	/**
	 * Clear specified key
	 *
	 * @param keyAlias alias of the key to clear
	 */
	void clearKey( String keyAlias );

	/**
	 * @return Generation time of the master key
	 */
	Long getMasterKeyGenerationTime();
}
