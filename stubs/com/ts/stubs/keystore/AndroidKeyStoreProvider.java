// Stand-in for the Android keystore (the device's "AndroidKeyStore" JCA provider), which Robolectric lacks: keys kept in memory for the run.
package com.ts.stubs.keystore;

import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactorySpi;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.x509.X509V3CertificateGenerator;

/**
 * The "AndroidKeyStore" provider: KeyStore, KeyPairGenerator (RSA, EC) and KeyGenerator (AES), set up by
 * {@link KeyGenParameterSpec} (or the older {@link KeyPairGeneratorSpec}), and the AES SecretKeyFactory that
 * tells where a key is kept ({@link KeyInfo}: in software, never in secure hardware). Key pairs come with a
 * self-signed certificate, as on a device. The keys are software keys held in memory for the run, so
 * the usual providers' Cipher and Signature work with them; purposes and user authentication
 * requirements are recorded by the spec but not enforced.
 */
public final class AndroidKeyStoreProvider extends Provider
{
	public static final String PROVIDER_NAME = "AndroidKeyStore";

	private static final Map<String, Entry> sEntries = new LinkedHashMap<>();

	private AndroidKeyStoreProvider()
	{
		super( PROVIDER_NAME, "1.0", "Android keystore stand-in (in-memory keys)" );
		putService( new SpiService( this, "KeyStore", PROVIDER_NAME ) );
		putService( new SpiService( this, "KeyPairGenerator", KeyProperties.KEY_ALGORITHM_RSA ) );
		putService( new SpiService( this, "KeyPairGenerator", KeyProperties.KEY_ALGORITHM_EC ) );
		putService( new SpiService( this, "KeyGenerator", KeyProperties.KEY_ALGORITHM_AES ) );
		putService( new SpiService( this, "SecretKeyFactory", KeyProperties.KEY_ALGORITHM_AES ) );
	}

	/**
	 * Registers the provider, as the platform does on a device. Idempotent; replaces a provider of the
	 * same name loaded by another class loader.
	 */
	public static synchronized void install()
	{
		Provider existing = Security.getProvider( PROVIDER_NAME );
		if( existing instanceof AndroidKeyStoreProvider )
		{
			return;
		}
		if( existing != null )
		{
			Security.removeProvider( PROVIDER_NAME );
		}
		Security.addProvider( new AndroidKeyStoreProvider() );
	}

	private static final class Entry
	{
		final Key key;
		final Certificate[] chain;
		final Date created = new Date();

		Entry( Key key, Certificate[] chain )
		{
			this.key = key;
			this.chain = chain;
		}
	}

	private static void putEntry( String alias, Entry entry )
	{
		synchronized( sEntries )
		{
			sEntries.remove( alias );
			sEntries.put( alias, entry );
		}
	}

	private static Entry getEntry( String alias )
	{
		synchronized( sEntries )
		{
			return sEntries.get( alias );
		}
	}

	private static final class SpiService extends Service
	{
		SpiService( Provider provider, String type, String algorithm )
		{
			super( provider, type, algorithm, AndroidKeyStoreProvider.class.getName() + "$" + type, null, null );
		}

		@Override
		public Object newInstance( Object constructorParameter ) throws NoSuchAlgorithmException
		{
			switch( getType() )
			{
				case "KeyStore":
					return new KeyStoreSpi();
				case "KeyPairGenerator":
					return new KeyPairGeneratorSpi( getAlgorithm() );
				case "SecretKeyFactory":
					return new KeyInfoFactorySpi();
				default:
					return new KeyGeneratorSpi();
			}
		}
	}

	/** The key store: the aliases of the generated keys. */
	private static final class KeyStoreSpi extends java.security.KeyStoreSpi
	{
		@Override
		public void engineLoad( InputStream stream, char[] password )
		{
			if( stream != null )
			{
				throw new IllegalArgumentException( "InputStream not supported" );
			}
		}

		@Override
		public void engineStore( OutputStream stream, char[] password )
		{
			throw new UnsupportedOperationException( "Can not serialize AndroidKeyStore to OutputStream" );
		}

		@Override
		public Key engineGetKey( String alias, char[] password )
		{
			Entry entry = getEntry( alias );
			return entry == null ? null : entry.key;
		}

		@Override
		public Certificate[] engineGetCertificateChain( String alias )
		{
			Entry entry = getEntry( alias );
			return entry == null || entry.chain == null ? null : entry.chain.clone();
		}

		@Override
		public Certificate engineGetCertificate( String alias )
		{
			Entry entry = getEntry( alias );
			return entry == null || entry.chain == null ? null : entry.chain[0];
		}

		@Override
		public Date engineGetCreationDate( String alias )
		{
			Entry entry = getEntry( alias );
			return entry == null ? null : new Date( entry.created.getTime() );
		}

		@Override
		public void engineSetKeyEntry( String alias, Key key, char[] password, Certificate[] chain ) throws KeyStoreException
		{
			throw new KeyStoreException( "Importing keys is not supported by this stand-in" );
		}

		@Override
		public void engineSetKeyEntry( String alias, byte[] key, Certificate[] chain ) throws KeyStoreException
		{
			throw new KeyStoreException( "Importing keys is not supported by this stand-in" );
		}

		@Override
		public void engineSetCertificateEntry( String alias, Certificate cert ) throws KeyStoreException
		{
			throw new KeyStoreException( "Certificate entries are not supported by this stand-in" );
		}

		@Override
		public void engineDeleteEntry( String alias )
		{
			// as on a device, deleting an alias that is not there is not an error
			synchronized( sEntries )
			{
				sEntries.remove( alias );
			}
		}

		@Override
		public Enumeration<String> engineAliases()
		{
			synchronized( sEntries )
			{
				return Collections.enumeration( new ArrayList<>( sEntries.keySet() ) );
			}
		}

		@Override
		public boolean engineContainsAlias( String alias )
		{
			return getEntry( alias ) != null;
		}

		@Override
		public int engineSize()
		{
			synchronized( sEntries )
			{
				return sEntries.size();
			}
		}

		@Override
		public boolean engineIsKeyEntry( String alias )
		{
			return getEntry( alias ) != null;
		}

		@Override
		public boolean engineIsCertificateEntry( String alias )
		{
			return false;
		}

		@Override
		public String engineGetCertificateAlias( Certificate cert )
		{
			synchronized( sEntries )
			{
				for( Map.Entry<String, Entry> e : sEntries.entrySet() )
				{
					if( e.getValue().chain != null && e.getValue().chain[0].equals( cert ) )
					{
						return e.getKey();
					}
				}
			}
			return null;
		}
	}

	/** RSA and EC key pairs, under the alias of their spec, with a self-signed certificate. */
	private static final class KeyPairGeneratorSpi extends java.security.KeyPairGeneratorSpi
	{
		private final String mAlgorithm;
		private String mAlias;
		private AlgorithmParameterSpec mKeyParams;
		private X500Principal mSubject;
		private BigInteger mSerial;
		private Date mNotBefore;
		private Date mNotAfter;
		private SecureRandom mRandom;

		KeyPairGeneratorSpi( String algorithm )
		{
			mAlgorithm = algorithm;
		}

		@Override
		public void initialize( int keysize, SecureRandom random )
		{
			throw new InvalidParameterException( "AndroidKeyStore key pairs are set up by a KeyGenParameterSpec" );
		}

		@Override
		public void initialize( AlgorithmParameterSpec params, SecureRandom random ) throws InvalidAlgorithmParameterException
		{
			int keySize;
			AlgorithmParameterSpec algParams;
			if( params instanceof KeyGenParameterSpec )
			{
				KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
				mAlias = spec.getKeystoreAlias();
				keySize = spec.getKeySize();
				algParams = spec.getAlgorithmParameterSpec();
				mSubject = spec.getCertificateSubject();
				mSerial = spec.getCertificateSerialNumber();
				mNotBefore = spec.getCertificateNotBefore();
				mNotAfter = spec.getCertificateNotAfter();
			}
			else if( params instanceof KeyPairGeneratorSpec )
			{
				KeyPairGeneratorSpec spec = (KeyPairGeneratorSpec) params;
				if( spec.getKeyType() != null && !mAlgorithm.equalsIgnoreCase( spec.getKeyType() ) )
				{
					throw new InvalidAlgorithmParameterException( "Key type " + spec.getKeyType() + " does not match " + mAlgorithm );
				}
				mAlias = spec.getKeystoreAlias();
				keySize = spec.getKeySize();
				algParams = spec.getAlgorithmParameterSpec();
				mSubject = spec.getSubjectDN();
				mSerial = spec.getSerialNumber();
				mNotBefore = spec.getStartDate();
				mNotAfter = spec.getEndDate();
			}
			else
			{
				throw new InvalidAlgorithmParameterException( "Unsupported params: " + params );
			}
			if( mAlias == null || mAlias.isEmpty() )
			{
				throw new InvalidAlgorithmParameterException( "No keystore alias" );
			}

			if( KeyProperties.KEY_ALGORITHM_EC.equals( mAlgorithm ) )
			{
				if( algParams instanceof ECGenParameterSpec )
				{
					mKeyParams = algParams;
				}
				else if( algParams != null )
				{
					throw new InvalidAlgorithmParameterException( "EC keys need an ECGenParameterSpec" );
				}
				else
				{
					int size = keySize == -1 ? 256 : keySize;
					if( size != 224 && size != 256 && size != 384 && size != 521 )
					{
						throw new InvalidAlgorithmParameterException( "Unsupported EC key size: " + size );
					}
					mKeyParams = new ECGenParameterSpec( "secp" + size + "r1" );
				}
			}
			else
			{
				if( algParams != null && !( algParams instanceof RSAKeyGenParameterSpec ) )
				{
					throw new InvalidAlgorithmParameterException( "RSA keys need an RSAKeyGenParameterSpec" );
				}
				int size = keySize != -1 ? keySize : algParams != null ? ( (RSAKeyGenParameterSpec) algParams ).getKeysize() : 2048;
				if( size < 512 || size > 8192 )
				{
					throw new InvalidAlgorithmParameterException( "Unsupported RSA key size: " + size );
				}
				mKeyParams = new RSAKeyGenParameterSpec( size,
						algParams != null ? ( (RSAKeyGenParameterSpec) algParams ).getPublicExponent() : RSAKeyGenParameterSpec.F4 );
			}
			mRandom = random != null ? random : new SecureRandom();
		}

		@Override
		public KeyPair generateKeyPair()
		{
			if( mAlias == null )
			{
				throw new IllegalStateException( "Not initialized" );
			}
			try
			{
				java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance( mAlgorithm );
				if( generator.getProvider() instanceof AndroidKeyStoreProvider )
				{
					throw new NoSuchAlgorithmException( "No software provider for " + mAlgorithm );
				}
				generator.initialize( mKeyParams, mRandom );
				KeyPair keyPair = generator.generateKeyPair();

				X509V3CertificateGenerator certGenerator = new X509V3CertificateGenerator();
				certGenerator.setSerialNumber( mSerial != null ? mSerial : BigInteger.ONE );
				certGenerator.setSubjectDN( mSubject != null ? mSubject : new X500Principal( "CN=fake" ) );
				certGenerator.setIssuerDN( mSubject != null ? mSubject : new X500Principal( "CN=fake" ) );
				certGenerator.setNotBefore( mNotBefore != null ? mNotBefore : new Date( 0L ) );
				certGenerator.setNotAfter( mNotAfter != null ? mNotAfter : new Date( 2461449600000L ) );
				certGenerator.setPublicKey( keyPair.getPublic() );
				certGenerator.setSignatureAlgorithm( KeyProperties.KEY_ALGORITHM_EC.equals( mAlgorithm ) ? "SHA256withECDSA" : "SHA256withRSA" );
				X509Certificate certificate = certGenerator.generate( keyPair.getPrivate(), mRandom );

				putEntry( mAlias, new Entry( keyPair.getPrivate(), new Certificate[]{ certificate } ) );
				return keyPair;
			}
			catch( java.security.GeneralSecurityException e )
			{
				throw new IllegalStateException( "Failed to generate key pair for " + mAlias, e );
			}
		}
	}

	/** AES keys, under the alias of their spec. */
	private static final class KeyGeneratorSpi extends javax.crypto.KeyGeneratorSpi
	{
		private String mAlias;
		private int mKeySize;
		private SecureRandom mRandom;

		@Override
		protected void engineInit( SecureRandom random )
		{
			throw new UnsupportedOperationException( "AndroidKeyStore keys are set up by a KeyGenParameterSpec" );
		}

		@Override
		protected void engineInit( int keysize, SecureRandom random )
		{
			throw new UnsupportedOperationException( "AndroidKeyStore keys are set up by a KeyGenParameterSpec" );
		}

		@Override
		protected void engineInit( AlgorithmParameterSpec params, SecureRandom random ) throws InvalidAlgorithmParameterException
		{
			if( !( params instanceof KeyGenParameterSpec ) )
			{
				throw new InvalidAlgorithmParameterException( "Unsupported params: " + params );
			}
			KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
			int keySize = spec.getKeySize() == -1 ? 128 : spec.getKeySize();
			if( keySize != 128 && keySize != 192 && keySize != 256 )
			{
				throw new InvalidAlgorithmParameterException( "Unsupported AES key size: " + keySize );
			}
			mAlias = spec.getKeystoreAlias();
			mKeySize = keySize;
			mRandom = random != null ? random : new SecureRandom();
		}

		@Override
		protected SecretKey engineGenerateKey()
		{
			if( mAlias == null )
			{
				throw new IllegalStateException( "Not initialized" );
			}
			try
			{
				KeyGenerator generator = KeyGenerator.getInstance( KeyProperties.KEY_ALGORITHM_AES );
				if( generator.getProvider() instanceof AndroidKeyStoreProvider )
				{
					throw new NoSuchAlgorithmException( "No software provider for AES" );
				}
				generator.init( mKeySize, mRandom );
				SecretKey key = generator.generateKey();
				putEntry( mAlias, new Entry( key, null ) );
				return key;
			}
			catch( NoSuchAlgorithmException e )
			{
				throw new IllegalStateException( "Failed to generate key for " + mAlias, e );
			}
		}
	}

	/** The KeyInfo of the keys generated here: their alias, size and origin, kept in software. */
	private static final class KeyInfoFactorySpi extends SecretKeyFactorySpi
	{
		@Override
		protected KeySpec engineGetKeySpec( SecretKey key, Class<?> keySpec ) throws InvalidKeySpecException
		{
			if( !KeyInfo.class.equals( keySpec ) )
			{
				throw new InvalidKeySpecException( "Unsupported key spec: " + keySpec );
			}
			synchronized( sEntries )
			{
				for( Map.Entry<String, Entry> e : sEntries.entrySet() )
				{
					if( e.getValue().key == key )
					{
						return new KeyInfo( e.getKey(), false, KeyProperties.ORIGIN_GENERATED, key.getEncoded().length * 8,
								null, null, null, 0, new String[0], new String[0], new String[0], new String[0],
								false, 0, 0, false, false, false, false, false, false,
								KeyProperties.SECURITY_LEVEL_SOFTWARE, KeyProperties.UNRESTRICTED_USAGE_COUNT );
					}
				}
			}
			throw new InvalidKeySpecException( "Not a key of this keystore" );
		}

		@Override
		protected SecretKey engineGenerateSecret( KeySpec keySpec ) throws InvalidKeySpecException
		{
			throw new InvalidKeySpecException( "AndroidKeyStore keys are made by its KeyGenerator" );
		}

		@Override
		protected SecretKey engineTranslateKey( SecretKey key ) throws InvalidKeyException
		{
			throw new InvalidKeyException( "AndroidKeyStore keys are made by its KeyGenerator" );
		}
	}
}
