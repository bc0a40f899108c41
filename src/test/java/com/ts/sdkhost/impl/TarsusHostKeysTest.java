package com.ts.sdkhost.impl;

import static com.ts.sdkhost.impl.TarsusHostImplTest.host;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.biometrics.BiometricManager;

import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.sdk.util.Util;
import com.ts.mobile.sdkhost.Consts;
import com.ts.mobile.sdkhost.KeyBiometricProtectionMode;
import com.ts.mobile.sdkhost.KeyClass;
import com.ts.mobile.sdkhost.KeyPair;
import com.ts.mobile.sdkhost.SymmetricKey;
import com.ts.stubs.keystore.AndroidKeyStoreProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.ExecutionException;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class TarsusHostKeysTest {
    private static final String DATA = "00112233445566778899aabbccddeeff";

    private TarsusHostImpl host;

    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        host = host(RuntimeEnvironment.getApplication());
    }

    private static <V> String rejection(PromiseFuture<V, AuthenticationError> future) throws InterruptedException {
        try {
            future.get();
        } catch (ExecutionException e) {
            return ((AuthenticationError) e.getCause()).getMessage();
        }
        throw new AssertionError("not rejected");
    }

    private static PublicKey publicKeyOf(KeyPair pair) throws Exception {
        JSONObject json = pair.publicKeyToJson();
        byte[] key = Base64.getMimeDecoder().decode(json.getString("key"));
        if (json.getString("type").equals("ecraw")) {
            // 04 | X | Y on P-256
            java.security.spec.ECParameterSpec p256 = ((ECPublicKey) KeyPairGenerator.getInstance("EC").generateKeyPair().getPublic()).getParams();
            return KeyFactory.getInstance("EC").generatePublic(new java.security.spec.ECPublicKeySpec(new java.security.spec.ECPoint(
                    new BigInteger(1, Arrays.copyOfRange(key, 1, 33)), new BigInteger(1, Arrays.copyOfRange(key, 33, 65))), p256));
        }
        return KeyFactory.getInstance(json.getString("type").toUpperCase()).generatePublic(new X509EncodedKeySpec(key));
    }

    private static boolean verifies(KeyPair pair, String signatureHex) throws Exception {
        PublicKey key = publicKeyOf(pair);
        // FIDO pairs sign in the raw r|s form
        Signature verifier = Signature.getInstance(key instanceof ECPublicKey
                ? (pair.getKeyClass() == KeyClass.FidoECCSigningKey ? "SHA256withECDSAinP1363Format" : "SHA256withECDSA") : "SHA256withRSA");
        verifier.initVerify(key);
        verifier.update(Util.byteArrayFromHexString(DATA));
        return verifier.verify(Util.byteArrayFromHexString(signatureHex));
    }

    @Test
    public void keyPairsPerKeyClassSignAndDecrypt() throws Exception {
        for (KeyClass keyClass : new KeyClass[] {KeyClass.StdSigningKey, KeyClass.StdEncryptionKey,
                KeyClass.HardwareProtectedSignAndEncryptKey, KeyClass.FidoECCSigningKey}) {
            String tag = "per_user.u1.keys." + keyClass;
            KeyPair pair = host.generateKeyPair(tag, keyClass, KeyBiometricProtectionMode.None, false).get();
            assertTrue(keyClass.toString(), verifies(pair, pair.signHex(DATA).get()));
            assertEquals(tag, host.getKeyPair(tag, keyClass, KeyBiometricProtectionMode.None).getTag());
        }

        KeyPair encryption = host.getKeyPair("per_user.u1.keys.StdEncryptionKey", KeyClass.StdEncryptionKey, KeyBiometricProtectionMode.None);
        String encrypted = encryption.encrypt(DATA).get();
        assertNotEquals(DATA, encrypted);
        assertEquals(DATA, encryption.decrypt(encrypted).get());
        KeyPair signing = host.getKeyPair("per_user.u1.keys.StdSigningKey", KeyClass.StdSigningKey, KeyBiometricProtectionMode.None);
        assertTrue(rejection(signing.encrypt(DATA)).startsWith("key doesn't support encryption"));

        // a tag in use is only regenerated when allowed
        assertTrue(rejection(host.generateKeyPair("per_user.u1.keys.StdSigningKey", KeyClass.StdSigningKey,
                KeyBiometricProtectionMode.None, false)).startsWith("key for already exists"));
        KeyPair regenerated = host.generateKeyPair("per_user.u1.keys.StdSigningKey", KeyClass.StdSigningKey,
                KeyBiometricProtectionMode.None, true).get();
        assertNotEquals(signing.publicKeyToJson().getString("key"), regenerated.publicKeyToJson().getString("key"));

        host.deleteKeyPair("per_user.u1.keys.StdSigningKey");
        assertNull(host.getKeyPair("per_user.u1.keys.StdSigningKey", KeyClass.StdSigningKey, KeyBiometricProtectionMode.None));
    }

    // biometric protected pairs need enrolled biometrics, and are dropped when they are gone
    @Test
    public void biometricProtectedPairsNeedEnrolledBiometrics() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.USE_BIOMETRIC);
        ShadowBiometricManager biometrics = Shadow.extract(app.getSystemService(BiometricManager.class));
        biometrics.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        biometrics.setCanAuthenticate(false);
        String tag = "per_user.u1.bio";
        try {
            host.generateKeyPair(tag, KeyClass.StdSigningKey, KeyBiometricProtectionMode.NormalProtection, false).get();
            fail("generated without enrolled biometrics");
        } catch (ExecutionException e) {
            assertEquals(Consts.InternalErrorBiometricNotConfigured, ((AuthenticationError) e.getCause()).getData().get("internal_error"));
        }

        biometrics.setCanAuthenticate(true);
        KeyPair pair = host.generateKeyPair(tag, KeyClass.StdSigningKey, KeyBiometricProtectionMode.NormalProtection, false).get();
        assertEquals(KeyBiometricProtectionMode.NormalProtection, pair.getBioProtected());
        assertEquals(tag, host.getKeyPair(tag, KeyClass.StdSigningKey, KeyBiometricProtectionMode.NormalProtection).getTag());

        biometrics.setCanAuthenticate(false);
        assertNull(host.getKeyPair(tag, KeyClass.StdSigningKey, KeyBiometricProtectionMode.NormalProtection));
    }

    // a private key handed over wrapped for the encryption key pair becomes a volatile pair
    @Test
    public void aWrappedPrivateKeyIsUnwrappedIntoAVolatilePair() throws Exception {
        KeyPair encryption = host.generateKeyPair("per_user.u1.wrapping", KeyClass.StdEncryptionKey, KeyBiometricProtectionMode.None, true).get();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        java.security.KeyPair fido = generator.generateKeyPair();
        byte[] scalar = ((ECPrivateKey) fido.getPrivate()).getS().toByteArray();
        String wrapped = encryption.encrypt(Util.hexStringFromByteArray(scalar)).get();

        KeyPair unwrapped = encryption.unwrapAsymmetricKeyPairFromPrivateKeyHex(wrapped, KeyClass.FidoECCSigningKey).get();

        assertEquals(KeyClass.FidoECCSigningKey, unwrapped.getKeyClass());
        assertEquals(((ECPublicKey) fido.getPublic()).getW(), ((ECPublicKey) publicKeyOf(unwrapped)).getW());
        assertTrue(verifies(unwrapped, unwrapped.signHex(DATA).get()));
        assertTrue(rejection(encryption.unwrapAsymmetricKeyPairFromPrivateKeyHex(wrapped, KeyClass.GeneralPurposeAES))
                .contains("Not an asymmetric key class"));
    }

    @Test
    public void volatilePairsAreImportedFromTheirExternalRepresentation() throws Exception {
        String external = host.generateKeyPairExternalRepresentation(KeyClass.FidoECCSigningKey).get();
        KeyPair imported = host.importVolatileKeyPair(KeyClass.FidoECCSigningKey, external);
        assertTrue(verifies(imported, imported.signHex(DATA).get()));
        assertEquals("ecraw", imported.publicKeyToJson().getString("type"));

        // a pair made from the public key only encrypts for the full pair
        String publicKeyHex = Util.hexStringFromByteArray(publicKeyOf(imported).getEncoded());
        KeyPair publicOnly = host.importVolatileKeyPairFromPublicKeyHex(KeyClass.FidoECCSigningKey, publicKeyHex);
        String encrypted = publicOnly.encrypt(DATA).get();
        assertEquals(DATA, imported.decrypt(encrypted).get());
        rejection(publicOnly.decrypt(encrypted));

        // the representation is bound to this device's master key: altered, it is refused
        byte[] altered = Util.byteArrayFromHexString(external);
        altered[altered.length - 1] ^= 1;
        assertNull(host.importVolatileKeyPair(KeyClass.FidoECCSigningKey, Util.hexStringFromByteArray(altered)));
        assertNull(host.importVolatileKeyPair(KeyClass.StdSigningKey, external));
        rejection(host.generateKeyPairExternalRepresentation(KeyClass.StdSigningKey));

        // a seed makes the same pair each time
        String seed = "0102030405060708090a0b0c0d0e0f10";
        KeyPair seeded = host.importVolatileKeyPair(KeyClass.FidoECCSigningKey,
                host.generateHexSeededKeyPairExternalRepresentation(KeyClass.FidoECCSigningKey, seed, "s2", null).get());
        KeyPair again = host.importVolatileKeyPair(KeyClass.FidoECCSigningKey,
                host.generateHexSeededKeyPairExternalRepresentation(KeyClass.FidoECCSigningKey, seed, "s2", null).get());
        KeyPair otherSeed = host.importVolatileKeyPair(KeyClass.FidoECCSigningKey,
                host.generateHexSeededKeyPairExternalRepresentation(KeyClass.FidoECCSigningKey, seed.replace('1', '9'), "s2", null).get());
        assertEquals(seeded.publicKeyToJson().getString("key"), again.publicKeyToJson().getString("key"));
        assertNotEquals(seeded.publicKeyToJson().getString("key"), otherSeed.publicKeyToJson().getString("key"));
    }

    @Test
    public void symmetricKeysEncryptAndCheckIntegrity() throws Exception {
        byte[] keyBytes = new byte[32];
        keyBytes[5] = 9;
        String keyHex = Util.hexStringFromByteArray(keyBytes);
        SymmetricKey gcm = host.importVolatileSymmetricKey(keyHex, KeyClass.GeneralPurposeAES);
        String encrypted = gcm.encrypt(DATA).get();
        assertEquals(DATA, gcm.decrypt(encrypted, null).get());
        byte[] altered = Util.byteArrayFromHexString(encrypted);
        altered[altered.length - 1] ^= 1;
        rejection(gcm.decrypt(Util.hexStringFromByteArray(altered), null));

        // data sealed elsewhere with additional data (IV, cipher text and tag) opens only with the same additional data
        byte[] iv = new byte[12];
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new GCMParameterSpec(128, iv));
        cipher.updateAAD(new byte[] {1});
        String sealed = Util.hexStringFromByteArray(iv) + Util.hexStringFromByteArray(cipher.doFinal(Util.byteArrayFromHexString(DATA)));
        assertEquals(DATA, gcm.decrypt(sealed, "01").get());
        rejection(gcm.decrypt(sealed, "02"));

        SymmetricKey cbc = host.importVolatileSymmetricKey(keyHex, KeyClass.NoIntegrityAES);
        assertEquals(DATA, cbc.decrypt(cbc.encrypt(DATA).get(), null).get());
        assertTrue(rejection(cbc.decrypt(cbc.encrypt(DATA).get(), "01")).contains("integrity"));
        try {
            host.importVolatileSymmetricKey(keyHex, KeyClass.StdSigningKey);
            fail("an asymmetric key class made a symmetric key");
        } catch (IllegalArgumentException expected) {
        }
    }
}
