/*
 * An asymmetric key handle whose operations take and return hex or plain strings and report
 * results through PromiseFuture, failing with AuthenticationError. It identifies itself by class,
 * protection mode and tag. It can unwrap hex-wrapped keys into new KeyPair or SymmetricKey
 * objects, or wrap a SymmetricKey.
 */
package com.ts.mobile.sdkhost;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.FingerprintInput;
import com.ts.mobile.sdk.UIAuthenticatorSession;
import com.ts.mobile.sdk.UIHandler;
import com.ts.mobile.sdk.util.PromiseFuture;

import org.json.JSONObject;

public interface KeyPair {
String __tarsusInterfaceName = "KeyPair";
KeyClass getKeyClass();
KeyBiometricProtectionMode getBioProtected();
String getTag();
JSONObject publicKeyToJson();
PromiseFuture<String, AuthenticationError> signHex(@NonNull String dataHex);
PromiseFuture<KeyPair, AuthenticationError> unwrapAsymmetricKeyPairFromPrivateKeyHex(@NonNull String privateKeyHex, @NonNull KeyClass keyClass);
PromiseFuture<SymmetricKey, AuthenticationError> unwrapSymmetricKeyHex(@NonNull String keyHex, @NonNull KeyClass keyClass);
PromiseFuture<String, AuthenticationError> wrapSymmetricKey(@NonNull SymmetricKey symmetricKey);
PromiseFuture<String, AuthenticationError> encrypt(@NonNull String message);
PromiseFuture<String, AuthenticationError> decrypt(@NonNull String encryptedData);
/**
 * Both the UI handler and the session may be null; only the prompt info is required.
 */
void setBiometricPromptInfo(@NonNull BiometricPromptInfo promptInfo, @Nullable UIHandler _uiHandler, @Nullable UIAuthenticatorSession<FingerprintInput> _authSession);
void closeKeyPair();
}
