package com.ts.common.api.core.encryption;

import androidx.annotation.NonNull;

import com.ts.common.api.core.Error;

/**
 * Crypto operations addressed by an operation ID. Results arrive through listeners, not return
 * values. Encryptor redeclares generateKeys with this exact signature, so one implementation
 * serves both.
 */
public interface CryptographyProvider
{

	/**
	 * Reports the outcome of encrypt, decrypt and sign calls. Key generation reports through
	 * Encryptor.GenerateKeysListener instead. cryptographyCancel passes the operation ID back, so
	 * the caller can tell which operation was cancelled.
	 */
	interface CryptographyListener
	{

		/**
		 * Called when the crypto operation succeeded
		 *
		 * @param result
		 * 		String with the resulting data
		 */
		void cryptographySuccess( String result );

		/**
		 * Called when there was an error during the crypto operation
		 *
		 * @param error
		 * 		Error description
		 */
		void cryptographyError( Error error );

		/**
		 * Called when the crypto operation was cancelled
		 *  @param cryptoOperationId identifier of current crypto operation
		 */
		void cryptographyCancel( String cryptoOperationId );
	}

	/**
	 * Generate keys for specified cryptoOperationId.
	 *
	 * @param cryptoOperationId identifier of current crypto operation
	 * @param requireAuth     generate keys with user authentication required
	 * @param useHardware     generate keys in hardware secure module
	 * @param listener        encryption listener to provide results
	 */
	void generateKeys( @NonNull String cryptoOperationId,
					   @NonNull Encryptor.GenerateKeysListener listener,
					   boolean useHardware,
					   boolean requireAuth );

	/**
	 * Encrypt data for provided cryptoOperationId.
	 *
	 * @param cryptoOperationId identifier of current crypto operation
	 * @param data            data to be encrypted
	 * @param listener        cryptographyListener to provide results
	 */
	void encryptWithKeyForTag( @NonNull String cryptoOperationId,
							   @NonNull byte[] data,
							   @NonNull CryptographyListener listener );

	/**
	 * Decrypt data for provided cryptoOperationId.
	 *
	 * @param cryptoOperationId identifier of current crypto operation
	 * @param data            data to be decrypted
	 * @param listener        cryptographyListener to provide results
	 */
	void decryptWithKeyForTag( @NonNull String cryptoOperationId,
							   @NonNull byte[] data,
							   @NonNull CryptographyListener listener );

	/**
	 * Sign with key for provided cryptoOperationId.
	 *
	 * @param cryptoOperationId identifier of current crypto operation
	 * @param nonce           data to be signed. Data type is byte array.
	 * @param listener        cryptographyListener to provide results
	 */
	void signWithKeyForTag( @NonNull String cryptoOperationId,
							@NonNull byte[] nonce,
							@NonNull CryptographyListener listener );
}
