package com.ts.common.internal.core.encryption.post23;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;

import androidx.annotation.NonNull;

import com.ts.common.internal.core.encryption.post18.Post18EncryptorImpl;
import com.ts.common.internal.core.logger.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;

/**
 * Encryptor for Android 6 and later: key pairs and the AES master key live in the Android keystore,
 * set up by {@link KeyGenParameterSpec}; key pairs may be bound to user (biometric) authentication.
 */
@TargetApi(Build.VERSION_CODES.M)
public class Post23KeyStoreEncryptor extends Post18EncryptorImpl
{
	private static final String TAG = Log.getLogTag( Post23KeyStoreEncryptor.class );

	public Post23KeyStoreEncryptor( @NonNull Context context )
	{
		super( context );
	}

	@Override
	protected KeyPair createKeyPair( @NonNull String alias, boolean userAuthentication, boolean forEncryption ) throws GeneralSecurityException
	{
		KeyGenParameterSpec.Builder builder;
		if( forEncryption )
		{
			builder = new KeyGenParameterSpec.Builder( alias, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY
					| KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT )
					.setKeySize( RSA_KEY_SIZE )
					.setDigests( KeyProperties.DIGEST_SHA256 )
					.setSignaturePaddings( KeyProperties.SIGNATURE_PADDING_RSA_PKCS1 )
					.setEncryptionPaddings( KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1 );
		}
		else
		{
			builder = new KeyGenParameterSpec.Builder( alias, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY )
					.setAlgorithmParameterSpec( new ECGenParameterSpec( EC_CURVE ) )
					.setDigests( KeyProperties.DIGEST_SHA256 );
		}
		builder.setUserAuthenticationRequired( userAuthentication );

		KeyPairGenerator generator = KeyPairGenerator.getInstance(
				forEncryption ? KeyProperties.KEY_ALGORITHM_RSA : KeyProperties.KEY_ALGORITHM_EC, ANDROID_KEY_STORE );
		generator.initialize( builder.build() );
		return generator.generateKeyPair();
	}

	@Override
	protected SecretKey createMasterKey() throws GeneralSecurityException
	{
		KeyGenerator generator = KeyGenerator.getInstance( KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE );
		generator.init( new KeyGenParameterSpec.Builder( MASTER_KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT )
				.setBlockModes( KeyProperties.BLOCK_MODE_GCM )
				.setEncryptionPaddings( KeyProperties.ENCRYPTION_PADDING_NONE )
				.setKeySize( MASTER_KEY_SIZE )
				.build() );
		return generator.generateKey();
	}

	@Override
	protected SecretKey loadMasterKey() throws GeneralSecurityException, IOException
	{
		Key key = keyStore().getKey( MASTER_KEY_ALIAS, null );
		return key instanceof SecretKey ? (SecretKey) key : null;
	}

	@Override
	public Boolean hasHWSecurityForKeys()
	{
		try
		{
			SecretKey masterKey = loadMasterKey();
			if( masterKey == null )
			{
				return null;
			}
			SecretKeyFactory factory = SecretKeyFactory.getInstance( masterKey.getAlgorithm(), ANDROID_KEY_STORE );
			KeyInfo keyInfo = (KeyInfo) factory.getKeySpec( masterKey, KeyInfo.class );
			return keyInfo.isInsideSecureHardware();
		}
		catch( GeneralSecurityException | IOException e )
		{
			Log.w( TAG, "Could not check where the keys are kept: " + e.getMessage() );
			return null;
		}
	}
}
