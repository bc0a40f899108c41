/*
 * Holds a 256-bit EC key pair on prime256v1 and converts its outputs to fixed-width raw byte
 * forms. The pair comes from the superclass constructors, from a private scalar wrapped in an
 * ECPrivateKeySpec, or from caller entropy that feeds a custom SecureRandom whose bytes all come
 * from a SHA-1 digest chained over that entropy. DER signatures from the superclass are repacked
 * into 64 bytes of r then s. The public key is exported as a 65-byte uncompressed point,
 * Base64-encoded into the superclass JSON. Encryption and decryption use an IES scheme over ECDH
 * with a SHA-256 KDF2 and an AES block cipher.
 */
package com.ts.sdkhost.impl;

import androidx.annotation.Nullable;

import com.ts.common.api.core.encryption.Encryptor;
import com.ts.common.internal.core.encryption.pre18.Base64;
import com.ts.common.internal.core.logger.Log;
import com.ts.mobile.sdk.AuthenticationErrorCode;
import com.ts.mobile.sdk.impl.AuthenticationErrorImpl;
import com.ts.mobile.sdk.util.Util;
import com.ts.mobile.sdkhost.KeyClass;
import com.ts.org.bouncycastle.crypto.agreement.ECDHBasicAgreement;
import com.ts.org.bouncycastle.crypto.digests.SHA256Digest;
import com.ts.org.bouncycastle.crypto.generators.KDF2BytesGenerator;
import com.ts.org.bouncycastle.jcajce.provider.asymmetric.ec.KeyPairGeneratorSpi;
import com.ts.org.bouncycastle.jce.ECNamedCurveTable;
import com.ts.org.bouncycastle.jce.spec.ECNamedCurveParameterSpec;
import com.ts.org.bouncycastle.jce.spec.ECNamedCurveSpec;
import com.ts.org.bouncycastle.jce.spec.IESParameterSpec;

import cz.o2.smartbox.crypto.ecies.AESCBCBlockCipher;
import cz.o2.smartbox.crypto.ecies.IESCipherGCM;
import cz.o2.smartbox.crypto.ecies.IESEngineGCM;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

public class VolatileRawEcKeyPairImpl extends VolatileKeyPairImpl {

    private final static String TAG = Log.getLogTag(VolatileRawEcKeyPairImpl.class);
    /**
     * Shared 16-byte nonce passed to every IESParameterSpec built here; nothing in this class
     * writes to it.
     */
    private static byte[] zeroIv = new byte[16];

    /**
     * Delegates key creation or loading to the superclass; customKeyId may be null here.
     */
    VolatileRawEcKeyPairImpl(@Nullable String customKeyId, boolean withInstrumentation, Encryptor encryptor) throws NoSuchAlgorithmException, InvalidKeySpecException {
        super(customKeyId, withInstrumentation, encryptor);
    }

    VolatileRawEcKeyPairImpl(String customKeyId, Encryptor encryptor) throws GeneralSecurityException {
        super(customKeyId, encryptor);
    }

    /**
     * Builds the pair from caller entropy through a SecureRandom backed by a SHA-1 stream.
     * auth30bug sends every request through that stream. Without it, requests of more than 4 bytes
     * are assembled from nextInt words, and each of those calls still reaches the stream with a
     * 4-byte request.
     */
    VolatileRawEcKeyPairImpl(final byte[] entropy, Encryptor encryptor, final boolean auth30bug) throws GeneralSecurityException {
        super(encryptor);

        SecureRandom believableSecureRandom = new SecureRandom() {
            // Created and seeded on the first stream request, then kept, so later requests
            // continue the chained state instead of restarting from entropy.
            MessageDigest md = null;

            // Fills the bytes from nextInt() words, written in big-endian word order.
            private void nextBytesBE(byte bytes[]) {
                int bitSize = bytes.length * 8;
                // Counts 32-bit words, rounding up: a 32-byte request gives bitSize 256 and (256 +
                // 31) >> 5 = 8 words.
                int numBytes = (bitSize + 31) >> 5;
                int ints[] = new int[numBytes];
                for (int i = 0; i < numBytes; i++) {
                    // SecureRandom.nextInt asks nextBytes for 4 bytes, so each word comes from the
                    // SHA-1 branch below.
                    ints[i] = this.nextInt();
                }
                // Drops the unused low bits of the last word; for a whole-word length such as 32
                // bytes the shift is (-256) & 0x1f = 0, so the word is unchanged.
                ints[numBytes - 1] = ints[numBytes - 1] >>> ((-bitSize) & 0x1f);
                // The int view of a wrapped ByteBuffer is big-endian, and writing at numBytes - 1
                // - i puts the first word drawn into the last four bytes.
                IntBuffer intBuffer = ByteBuffer.wrap(bytes).asIntBuffer();
                for (int i = 0; i < numBytes; i++) {
                    intBuffer.put(numBytes - 1 - i, ints[i]);
                }
            }

            @Override
            synchronized public void nextBytes(byte[] bytes) {
                // Short requests (as made by nextInt) and the fallback mode use the seeded SHA-1 stream.
                if (auth30bug || bytes.length <= 4) {
                    try {
                        // The entropy goes in once. Every later round only appends to the same
                        // running state.
                        if (md == null) {
                            md = MessageDigest.getInstance("SHA1");
                            md.update(entropy);
                        }
                        // Each round appends one zero byte and digests a clone, so md keeps its
                        // running state and each 20-byte block differs. A 32-byte request takes
                        // two rounds and copies 20 and then 12 bytes.
                        for (int i = 0; i < bytes.length; ) {
                            md.update((byte) 0);
                            byte[] md0 = ((MessageDigest) (md.clone())).digest();
                            int p = Math.min(bytes.length - i, md0.length);
                            System.arraycopy(md0, 0, bytes, i, p);
                            i += p;
                        }
                    } catch (CloneNotSupportedException | NoSuchAlgorithmException e) {
                        // nextBytes cannot declare checked exceptions, so both are wrapped.
                        throw new RuntimeException("Cannot clone MessageDigest " + md, e);
                    }
                } else {
                    nextBytesBE(bytes);
                }
            }
        };

        // Generate the pair.
        KeyPairGenerator kpGen = new KeyPairGeneratorSpi.EC();
        // Asks for a 256-bit key and hands over the custom random, so the private scalar is drawn
        // from the entropy-derived stream.
        kpGen.initialize(getKeySize(), believableSecureRandom);
        KeyPair kp = kpGen.generateKeyPair();
        privateKey = kp.getPrivate();
        publicKey = kp.getPublic();
    }

    /**
     * @param privateKeyBigInteger private key
     * @param encryptor            encryptor
     * @throws NoSuchAlgorithmException     no such algorithm
     * @throws InvalidKeySpecException      invalid key spec exception
     */
    protected VolatileRawEcKeyPairImpl(BigInteger privateKeyBigInteger, Encryptor encryptor) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Wraps the scalar with the prime256v1 domain parameters from getCurveParams.
        super(new ECPrivateKeySpec(privateKeyBigInteger, getCurveParams()), null, encryptor);
    }

    /**
     * Turns Bouncy Castle's named-curve entry into an ECNamedCurveSpec, which is a JCA
     * ECParameterSpec and can be passed to ECPrivateKeySpec.
     */
    private static ECParameterSpec getCurveParams() {
        ECNamedCurveParameterSpec spec = ECNamedCurveTable.getParameterSpec("prime256v1");
        ECNamedCurveSpec curve = new ECNamedCurveSpec(spec.getName(), spec.getCurve(), spec.getG(),
                spec.getN(), spec.getH());
        return curve;
    }

    @Override
    public KeyClass getKeyClass() {
        return KeyClass.FidoECCSigningKey;
    }

    /**
     * Writes one big-endian integer into a 32-byte slot at start. Shorter values are
     * right-aligned, and the leading pad bytes stay zero in the freshly allocated arrays used
     * here. A 33-byte value has its first byte skipped, as with the sign byte that
     * BigInteger.toByteArray or DER adds. Longer values throw. Example: a 31-byte x lands at start
     * + 1 through start + 31.
     */
    private static void addAffineAxisCoordinateToRepresentation(byte[] representation, int start, byte[] axis, int axisStart, int axisLen) throws InvalidKeySpecException {
        if (axisLen < 32) {
            int padLen = 32 - axisLen;
            Arrays.fill(representation, start, start + padLen - 1, (byte) 0);
            System.arraycopy(axis, axisStart, representation, start + padLen, axisLen);
        } else if (axisLen == 32) {
            System.arraycopy(axis, axisStart, representation, start, 32);
        } else if (axisLen == 33) {
            System.arraycopy(axis, 1 + axisStart, representation, start, 32);
        } else {
            throw new InvalidKeySpecException("Bad affine axis coordinate length: " + axisLen);
        }
    }

    /**
     * toByteArray can return fewer than 32 bytes for a small coordinate or 33 bytes when the top
     * bit is set, so both axes go through the helper, giving 1 + 32 + 32 = 65 bytes.
     */
    public static byte[] rawPublicKeyRepresentation(ECPublicKey publicKey) throws InvalidKeySpecException {
        byte[] x = publicKey.getW().getAffineX().toByteArray();
        byte[] y = publicKey.getW().getAffineY().toByteArray();

        byte[] rawRep = new byte[65];
        // 0x04 is the SEC 1 prefix for an uncompressed point.
        rawRep[0] = 0x04;

        // Only logs; the short coordinate is still padded by the helper below.
        if (x.length < 32 || y.length < 32) {
            Log.e(TAG, "EC key representation requires fixing");
        }
        addAffineAxisCoordinateToRepresentation(rawRep, 1, x, 0, x.length);
        addAffineAxisCoordinateToRepresentation(rawRep, 1 + 32, y, 0, y.length);

        return rawRep;
    }

    @Override
    protected byte[] internalSign(byte[] dataToSign) throws GeneralSecurityException {
        // Repacks the superclass's DER-encoded ECDSA signature into the 64-byte r then s form.
        return convertDEREcSignatureToRawEcSignature(super.internalSign(dataToSign));
    }

    @Override
    protected byte[] internalEncrypt(byte[] data) throws GeneralSecurityException {
        // Uses 128-bit MAC and cipher keys with the shared nonce; the derivation and encoding
        // vectors are null.
        IESParameterSpec params = new IESParameterSpec(null, null, 128, 128, zeroIv);
        IESEngineGCM eng = new IESEngineGCM(new ECDHBasicAgreement(), new KDF2BytesGenerator(new SHA256Digest
                ()), new AESCBCBlockCipher());
        IESCipherGCM cipher = new IESCipherGCM(eng, 16);
        cipher.engineInit(Cipher.ENCRYPT_MODE, publicKey, params, new SecureRandom());
        return cipher.engineDoFinal(data, 0, data.length);
    }

    @Override
    protected byte[] internalDecrypt(byte[] data) throws GeneralSecurityException {
        // Decryption repeats the parameters and engine setup from internalEncrypt. A change to one
        // method needs the same change in the other, or existing ciphertexts stop decrypting.
        IESParameterSpec params = new IESParameterSpec(null, null, 128, 128, zeroIv);
        IESEngineGCM eng = new IESEngineGCM(new ECDHBasicAgreement(), new KDF2BytesGenerator(new SHA256Digest
                ()), new AESCBCBlockCipher());
        IESCipherGCM cipher = new IESCipherGCM(eng, 16);
        cipher.engineInit(Cipher.DECRYPT_MODE, privateKey, params, new SecureRandom());
        return cipher.engineDoFinal(data, 0, data.length);
    }

    /**
     * Parses a DER SEQUENCE of two INTEGERs into 64 raw bytes and expects single-byte lengths.
     * Example: 30 44 02 20 <r, 32 bytes> 02 20 <s, 32 bytes> has l = 70 and byte 1 = 68 = l - 2.
     * It gives rLen 32, sStart = 4 + 32 + 2 = 38 and sLen = signature[37] = 32. Every failure logs
     * the hex and throws an Internal AuthenticationErrorImpl.
     */
    public static byte[] convertDEREcSignatureToRawEcSignature(byte[] signature) {

        int l = signature.length;

        byte[] rsValues = new byte[64];

        // The 16-byte minimum covers the header bytes read before the next length check.
        if (l < 16 || signature[0] != 0x30 || signature[1] != l - 2) {
            Log.e(TAG, "Conversion error for: " + Util.hexStringFromByteArray(signature));
            throw new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, "Invalid EC DER encoding");
        }

        int rStart = 4;
        int rLen = signature[3];
        // Check minimal signature and r parameter length.
        if (signature[2] != 0x2 || l < (rStart + rLen + 1)) {
            Log.e(TAG, String.format("Signature format validation error for: %s, rLen = %d", Util.hexStringFromByteArray(signature), rLen));
            throw new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, "Invalid EC DER encoding");
        }

        // The s INTEGER header follows r's value, with its tag at sStart - 2 and its length at
        // sStart - 1.
        int sStart = rStart + rLen + 2;
        int sLen = signature[sStart - 1];
        // Check full signature length.
        if (signature[sStart - 2] != 0x2 || l < (sStart + sLen)) {
            Log.e(TAG, String.format("Signature format validation error for: %s, sLen = %d", Util.hexStringFromByteArray(signature), sLen));
            throw new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, "Invalid EC DER encoding");
        }

        try {
            // Only logs; short values are padded and 33-byte values trimmed by the helper.
            if (rLen < 32 || sLen < 32) {
                Log.e(TAG, "EC signature representation requires fixing");
            }
            addAffineAxisCoordinateToRepresentation(rsValues, 0, signature, rStart, rLen);
            addAffineAxisCoordinateToRepresentation(rsValues, 32, signature, sStart, sLen);
        } catch (InvalidKeySpecException ex) {
            Log.e(TAG, String.format("Signature format conversion error for: %s", Util.hexStringFromByteArray(signature)), ex);
            throw new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, "Invalid EC DER encoding");
        }
        return rsValues;
    }

    @Override
    public JSONObject publicKeyToJson() {
        try {
            JSONObject res = super.publicKeyToJson();
            res.put("key", Base64.encodeToString(rawPublicKeyRepresentation((ECPublicKey) publicKey), 2));
            return res;
        } catch (JSONException | InvalidKeySpecException e) {
            Log.e(TAG, "Error obtaining public key JSON representation", e);
            return null;
        }
    }

    //region Overrides of VolatileKeyPairImpl

    @Override
    protected String getCipherTransformation() {
        return "EC";
    }

    @Override
    protected String getKeyGenAlgorithm() {
        return "EC";
    }

    @Override
    protected int getKeySize() {
        // The entropy constructor also passes this value to the key pair generator.
        return 256;
    }

    @Override
    protected String getKeyType() {
        return "ecraw";
    }

    @Override
    protected String getSignatureAlgorithm() {
        return "SHA256withECDSA";
    }

    //endregion
}
