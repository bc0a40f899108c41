package com.ts.sdkhost.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.common.api.core.encryption.Encryptor;
import com.ts.common.internal.core.encryption.pre18.Base64;
import com.ts.common.internal.core.logger.Log;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationErrorCode;
import com.ts.mobile.sdk.FingerprintInput;
import com.ts.mobile.sdk.UIAuthenticatorSession;
import com.ts.mobile.sdk.UIHandler;
import com.ts.mobile.sdk.impl.AuthenticationErrorImpl;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.sdk.util.Util;
import com.ts.mobile.sdkhost.BiometricPromptInfo;
import com.ts.mobile.sdkhost.KeyBiometricProtectionMode;
import com.ts.mobile.sdkhost.KeyClass;
import com.ts.mobile.sdkhost.KeyPair;
import com.ts.mobile.sdkhost.SymmetricKey;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.UUID;

import javax.crypto.Cipher;

import org.bouncycastle.jcajce.provider.asymmetric.util.EC5Util;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A key pair held in memory only (RSA here; subclasses change the algorithm).
 * Its external representation is its private key (PKCS#8), encrypted with the device's master key
 * by the {@link Encryptor}, as hex: only this device can import it again.
 */
public class VolatileKeyPairImpl implements KeyPair {
    private static final String TAG = Log.getLogTag(VolatileKeyPairImpl.class);

    protected PrivateKey privateKey;
    protected PublicKey publicKey;
    private final Encryptor mEncryptor;

    private final String mTag = UUID.randomUUID().toString();
    private KeyClass mKeyClass = KeyClass.StdEncryptionKey;

    /**
     * An empty pair: the subclass sets the keys.
     */
    protected VolatileKeyPairImpl(Encryptor encryptor) {
        mEncryptor = encryptor;
    }

    /**
     * @param publicKeyHex  null to generate a new pair, else a public key (X.509 encoding, hex)
     * @param publicKeyOnly whether publicKeyHex is a public key; if false it is an external representation
     * @param encryptor     encryptor
     */
    protected VolatileKeyPairImpl(@Nullable String publicKeyHex, boolean publicKeyOnly, Encryptor encryptor) throws NoSuchAlgorithmException, InvalidKeySpecException {
        this(encryptor);
        if (publicKeyHex == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(getKeyGenAlgorithm());
            generator.initialize(getKeySize());
            java.security.KeyPair kp = generator.generateKeyPair();
            privateKey = kp.getPrivate();
            publicKey = kp.getPublic();
        } else if (publicKeyOnly) {
            publicKey = KeyFactory.getInstance(getKeyGenAlgorithm())
                    .generatePublic(new X509EncodedKeySpec(Util.byteArrayFromHexString(publicKeyHex)));
        } else {
            importExternalRepresentation(publicKeyHex);
        }
    }

    /**
     * @param externalRepresentationHex what {@link #export()} gave
     * @param encryptor                 encryptor whose master key the representation is encrypted with
     */
    protected VolatileKeyPairImpl(String externalRepresentationHex, Encryptor encryptor) throws GeneralSecurityException {
        this(externalRepresentationHex, false, encryptor);
    }

    /**
     * @param privateKeySpec private key
     * @param publicKeySpec  public key, or null to derive it from the private key
     * @param encryptor      encryptor
     */
    protected VolatileKeyPairImpl(KeySpec privateKeySpec, @Nullable KeySpec publicKeySpec, Encryptor encryptor) throws NoSuchAlgorithmException, InvalidKeySpecException {
        this(encryptor);
        KeyFactory keyFactory = KeyFactory.getInstance(getKeyGenAlgorithm());
        privateKey = keyFactory.generatePrivate(privateKeySpec);
        publicKey = keyFactory.generatePublic(publicKeySpec != null ? publicKeySpec : publicKeySpecOf(privateKey));
    }

    private static KeySpec publicKeySpecOf(PrivateKey key) throws InvalidKeySpecException {
        if (key instanceof RSAPrivateCrtKey) {
            RSAPrivateCrtKey rsaKey = (RSAPrivateCrtKey) key;
            return new RSAPublicKeySpec(rsaKey.getModulus(), rsaKey.getPublicExponent());
        } else if (key instanceof ECPrivateKey) {
            ECParameterSpec params = ((ECPrivateKey) key).getParams();
            org.bouncycastle.math.ec.ECPoint q = EC5Util.convertSpec(params).getG()
                    .multiply(((ECPrivateKey) key).getS()).normalize();
            return new ECPublicKeySpec(new ECPoint(q.getAffineXCoord().toBigInteger(), q.getAffineYCoord().toBigInteger()), params);
        }
        throw new InvalidKeySpecException("Cannot derive the public key of a " + key.getAlgorithm() + " private key");
    }

    private void importExternalRepresentation(String externalRepresentationHex) throws NoSuchAlgorithmException, InvalidKeySpecException {
        String wrapped = Base64.encodeToString(Util.byteArrayFromHexString(externalRepresentationHex), Base64.NO_WRAP);
        byte[] encoded = Util.byteArrayFromHexString(new String(mEncryptor.decryptWithMasterKey(wrapped)));
        KeyFactory keyFactory = KeyFactory.getInstance(getKeyGenAlgorithm());
        privateKey = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(encoded));
        publicKey = keyFactory.generatePublic(publicKeySpecOf(privateKey));
    }

    /**
     * Makes the key pair whose private key was handed over wrapped (and is now unwrapped).
     *
     * @param keyClass key class of the pair
     * @param data     the private key: its raw scalar for {@link KeyClass#FidoECCSigningKey}, else its PKCS#8 encoding
     * @param encryptor encryptor
     */
    public static KeyPair createFromWrappedData(@NonNull KeyClass keyClass, @NonNull byte[] data, Encryptor encryptor) throws GeneralSecurityException {
        switch (keyClass) {
            case FidoECCSigningKey:
                return new VolatileRawEcKeyPairImpl(new BigInteger(1, data), encryptor);
            case StdSigningKey:
            case StdEncryptionKey:
            case HardwareProtectedSignAndEncryptKey: {
                VolatileKeyPairImpl keyPair = new VolatileKeyPairImpl(new PKCS8EncodedKeySpec(data), null, encryptor);
                keyPair.mKeyClass = keyClass;
                return keyPair;
            }
            default:
                throw new GeneralSecurityException("Not an asymmetric key class: " + keyClass);
        }
    }

    /**
     * @return the external representation (hex) of this pair, which {@link TarsusHostImpl#importVolatileKeyPair} takes
     */
    public String export() throws GeneralSecurityException {
        if (privateKey == null) {
            throw new GeneralSecurityException("No private key to export");
        }
        String wrapped = mEncryptor.encryptWithMasterKey(Util.hexStringFromByteArray(privateKey.getEncoded()));
        return Util.hexStringFromByteArray(Base64.decode(wrapped, Base64.NO_WRAP));
    }

    //region Cryptography

    protected byte[] internalSign(byte[] dataToSign) throws GeneralSecurityException {
        Signature signature = Signature.getInstance(getSignatureAlgorithm());
        signature.initSign(requirePrivateKey());
        return Base64.decode(mEncryptor.signWithSignature(signature, dataToSign), Base64.NO_WRAP);
    }

    protected byte[] internalEncrypt(byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(getCipherTransformation());
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }

    protected byte[] internalDecrypt(byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(getCipherTransformation());
        cipher.init(Cipher.DECRYPT_MODE, requirePrivateKey());
        return Base64.decode(mEncryptor.decryptRSA(cipher, data), Base64.NO_WRAP);
    }

    private PrivateKey requirePrivateKey() throws GeneralSecurityException {
        if (privateKey == null) {
            throw new GeneralSecurityException("No private key in this key pair");
        }
        return privateKey;
    }

    private interface Operation {
        byte[] apply(byte[] data) throws GeneralSecurityException;
    }

    private PromiseFuture<String, AuthenticationError> hexOperation(String name, String dataHex, Operation operation) {
        PromiseFuture<String, AuthenticationError> result = new PromiseFuture<>();
        try {
            result.complete(Util.hexStringFromByteArray(operation.apply(Util.byteArrayFromHexString(dataHex))));
        } catch (AuthenticationError e) {
            result.reject(e);
        } catch (GeneralSecurityException | RuntimeException e) {
            Log.e(TAG, "failed to " + name + " data", e);
            result.reject(new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, "failed to " + name + ": " + e.getMessage()));
        }
        return result;
    }

    @Override public PromiseFuture<String, AuthenticationError> signHex(@NonNull String dataHex) {
        return hexOperation("sign", dataHex, this::internalSign);
    }

    @Override public PromiseFuture<String, AuthenticationError> encrypt(@NonNull String dataHex) {
        return hexOperation("encrypt", dataHex, this::internalEncrypt);
    }

    @Override public PromiseFuture<String, AuthenticationError> decrypt(@NonNull String encryptedDataHex) {
        return hexOperation("decrypt", encryptedDataHex, this::internalDecrypt);
    }

    @Override public PromiseFuture<KeyPair, AuthenticationError> unwrapAsymmetricKeyPairFromPrivateKeyHex(@NonNull String wrappedPrivateKeyHex, @NonNull KeyClass keyClass) {
        PromiseFuture<KeyPair, AuthenticationError> result = new PromiseFuture<>();
        try {
            result.complete(createFromWrappedData(keyClass, internalDecrypt(Util.byteArrayFromHexString(wrappedPrivateKeyHex)), mEncryptor));
        } catch (GeneralSecurityException | RuntimeException e) {
            Log.e(TAG, "failed to unwrap key pair", e);
            result.reject(new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, "failed to unwrap key pair: " + e.getMessage()));
        }
        return result;
    }

    @Override public PromiseFuture<SymmetricKey, AuthenticationError> unwrapSymmetricKeyHex(@NonNull String keyHex, @NonNull KeyClass keyClass) {
        //we don't unwrap symmetric keys
        PromiseFuture<SymmetricKey, AuthenticationError> promise = new PromiseFuture<>();
        promise.reject(new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, "Unsupported operation 'unwrapSymmetricKeyHex' for KeyPair"));
        return promise;
    }

    @Override public PromiseFuture<String, AuthenticationError> wrapSymmetricKey(@NonNull SymmetricKey symmetricKey) {
        //we don't wrap symmetric keys
        PromiseFuture<String, AuthenticationError> promise = new PromiseFuture<>();
        promise.reject(new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, "Unsupported operation 'wrapSymmetricKey' for KeyPair"));
        return promise;
    }

    //endregion

    @Override public KeyClass getKeyClass() {
        return mKeyClass;
    }

    @Override public KeyBiometricProtectionMode getBioProtected() {
        return KeyBiometricProtectionMode.None;
    }

    @Override public String getTag() {
        return mTag;
    }

    @Override public JSONObject publicKeyToJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("key", Base64.encodeToString(publicKey.getEncoded(), Base64.NO_WRAP));
            json.put("type", getKeyType());
            return json;
        } catch (JSONException e) {
            Log.e(TAG, "Error obtaining public key JSON representation", e);
            return null;
        }
    }

    // a volatile key pair is never biometric protected
    @Override public void setBiometricPromptInfo(@NonNull BiometricPromptInfo promptInfo, @Nullable UIHandler uiHandler, @Nullable UIAuthenticatorSession<FingerprintInput> session) {
    }

    // forgets the private key: the pair can only verify and encrypt from now on
    @Override public void closeKeyPair() {
        privateKey = null;
    }

    //region Algorithm

    protected String getCipherTransformation() {
        return "RSA/ECB/PKCS1Padding";
    }

    protected String getKeyGenAlgorithm() {
        return "RSA";
    }

    protected int getKeySize() {
        return 2048;
    }

    protected String getKeyType() {
        return "rsa";
    }

    protected String getSignatureAlgorithm() {
        return "SHA256withRSA";
    }

    //endregion
}
