package com.ts.sdkhost.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.common.api.core.encryption.Encryptor;
import com.ts.common.internal.core.logger.Log;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationErrorCode;
import com.ts.mobile.sdk.impl.AuthenticationErrorImpl;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.sdk.util.Util;
import com.ts.mobile.sdkhost.KeyBiometricProtectionMode;
import com.ts.mobile.sdkhost.KeyClass;
import com.ts.mobile.sdkhost.SymmetricKey;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A volatile AES key imported from its bytes: AES-GCM for {@link KeyClass#GeneralPurposeAES},
 * AES-CBC (no integrity) for {@link KeyClass#NoIntegrityAES}, with the cipher algorithms of the {@link Encryptor}.
 * Encrypted data is hex of: IV, cipher text (with the GCM tag).
 */
public class SymmetricKeyImpl implements SymmetricKey {
    private static final String TAG = Log.getLogTag(SymmetricKeyImpl.class);

    private static final int GCM_IV_LENGTH = 12;
    private static final int CBC_IV_LENGTH = 16;
    private static final int GCM_TAG_LENGTH = 128;

    private final KeyClass mKeyClass;
    private final Encryptor mEncryptor;
    private final SecretKeySpec mKey;
    private final String mTag = UUID.randomUUID().toString();
    private final SecureRandom mRandom = new SecureRandom();

    public SymmetricKeyImpl(@NonNull KeyClass keyClass, Encryptor encryptor, @NonNull byte[] keyBytes) {
        if (keyClass != KeyClass.GeneralPurposeAES && keyClass != KeyClass.NoIntegrityAES) {
            throw new IllegalArgumentException("Not a symmetric key class: " + keyClass);
        }
        mKeyClass = keyClass;
        mEncryptor = encryptor;
        mKey = new SecretKeySpec(keyBytes, "AES");
    }

    private boolean isGCM() {
        return mKeyClass == KeyClass.GeneralPurposeAES;
    }

    @Override public PromiseFuture<String, AuthenticationError> encrypt(@NonNull String dataHex) {
        PromiseFuture<String, AuthenticationError> result = new PromiseFuture<>();
        try {
            byte[] iv = new byte[isGCM() ? GCM_IV_LENGTH : CBC_IV_LENGTH];
            mRandom.nextBytes(iv);
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(Util.byteArrayFromHexString(dataHex));
            result.complete(Util.hexStringFromByteArray(iv) + Util.hexStringFromByteArray(encrypted));
        } catch (GeneralSecurityException | RuntimeException e) {
            Log.e(TAG, "failed to encrypt data", e);
            result.reject(new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, "failed to encrypt: " + e.getMessage()));
        }
        return result;
    }

    @Override public PromiseFuture<String, AuthenticationError> decrypt(@NonNull String dataHex, @Nullable String aadHex) {
        PromiseFuture<String, AuthenticationError> result = new PromiseFuture<>();
        try {
            if (aadHex != null && !isGCM()) {
                throw new GeneralSecurityException("additional data needs an integrity protected key");
            }
            byte[] data = Util.byteArrayFromHexString(dataHex);
            int ivLength = isGCM() ? GCM_IV_LENGTH : CBC_IV_LENGTH;
            if (data.length <= ivLength) {
                throw new GeneralSecurityException("encrypted data too short");
            }
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(data, ivLength));
            if (aadHex != null) {
                cipher.updateAAD(Util.byteArrayFromHexString(aadHex));
            }
            result.complete(Util.hexStringFromByteArray(cipher.doFinal(data, ivLength, data.length - ivLength)));
        } catch (GeneralSecurityException | RuntimeException e) {
            Log.e(TAG, "failed to decrypt data", e);
            result.reject(new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, "failed to decrypt: " + e.getMessage()));
        }
        return result;
    }

    private Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(mEncryptor.getAESCipherAlgorithm(isGCM()));
        cipher.init(mode, mKey, isGCM() ? new GCMParameterSpec(GCM_TAG_LENGTH, iv) : new IvParameterSpec(iv));
        return cipher;
    }

    @Override public KeyClass getKeyClass() {
        return mKeyClass;
    }

    @Override public KeyBiometricProtectionMode getBioProtected() {
        return KeyBiometricProtectionMode.None;
    }

    @Override public String getTag() {
        return mTag;
    }
}
