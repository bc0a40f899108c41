/*
 * Declares the services a host provides: logging, host information, persistent and session JSON
 * storage, key generation and import, hashing and random helpers, time, FIDO and FIDO2 operations,
 * and dyadic calls. Some methods return a PromiseFuture whose second type is the failure,
 * AuthenticationError or Void, while others return directly.
 */
package com.ts.mobile.sdkhost;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.CollectorType;
import com.ts.mobile.sdk.LogLevel;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.TransmitSDKLogger;
import com.ts.mobile.sdk.UIHandler;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.tarsusplugin.TarsusPlugin;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface TarsusHost {
String __tarsusInterfaceName = "TarsusHost";
PromiseFuture<Boolean, AuthenticationError> initialize(@NonNull List<CollectorType> collectorTypes);
void setExternalLogger(@NonNull TransmitSDKLogger externalLogger);
void setLogLevel(@NonNull LogLevel logLevel);
String getPreferredLocale();
void log(@NonNull LogLevel level, @NonNull String tag, @NonNull String msg);
/**
 * Synchronous lookup keyed by HostInformationKey and answered as a String; keys needing an
 * asynchronous answer go through queryAsyncHostInfo with AsyncHostInformationKey.
 */
String queryHostInfo(@NonNull HostInformationKey key);
PromiseFuture<String, Void> queryAsyncHostInfo(@NonNull AsyncHostInformationKey key);
/**
 * Persistent storage maps String keys to JSONObject values; the session variants below mirror this
 * delete, write and read trio.
 */
void deleteStorageKey(@NonNull String key);
void writeStorageKey(@NonNull String key, @NonNull JSONObject data);
JSONObject readStorageKey(@NonNull String key);
void deleteSessionStorageKey(@NonNull String key);
void writeSessionStorageKey(@NonNull String key, @NonNull JSONObject data);
JSONObject readSessionStorageKey(@NonNull String key);
String getUIStyles();
String getString(@Nullable String key, @Nullable String defaultValue);
/**
 * A null list is allowed here, unlike initialize, whose collector list is required.
 */
PromiseFuture<CollectionResult, Void> promiseCollectionResult(@Nullable List<CollectorType> collectorTypes);
void deleteKeyPair(@NonNull String tag);
/**
 * Returns a KeyPair directly, while generateKeyPair resolves one through a promise and also takes
 * enforceStorage.
 */
KeyPair getKeyPair(@NonNull String tag, @NonNull KeyClass keyClass, @NonNull KeyBiometricProtectionMode bioRequiredMode);
PromiseFuture<KeyPair, AuthenticationError> generateKeyPair(@NonNull String keyTag, @NonNull KeyClass keyClass, @NonNull KeyBiometricProtectionMode bioRequiredMode, @NonNull Boolean enforceStorage);
PromiseFuture<String, AuthenticationError> generateKeyPairExternalRepresentation(@NonNull KeyClass keyClass);
/**
 * The volatile imports build keys from hex input and return them directly rather than through a
 * promise.
 */
KeyPair importVolatileKeyPair(@NonNull KeyClass keyClass, @NonNull String externalRepresentationHex);
KeyPair importVolatileKeyPairFromPublicKeyHex(@NonNull KeyClass keyClass, @NonNull String publicKeyHex);
PromiseFuture<String, AuthenticationError> generateHexSeededKeyPairExternalRepresentation(@NonNull KeyClass keyClass, @NonNull String seedHex, @NonNull String packageId, @Nullable String policyVersion);
SymmetricKey importVolatileSymmetricKey(@NonNull String keyHex, @NonNull KeyClass keyClass);
PromiseFuture<TarsusPlugin, AuthenticationError> loadPlugin(@NonNull String pluginName);
String calcHexStringEncodedSha256Hash(@NonNull String data);
String calcHexStringEncodedSha512Hash(@NonNull String data);
String calcHexStringEncodedHmacSha1HashWithHexEncodedKey(@NonNull String data, @NonNull String hexKey);
String generateRandomHexString(@NonNull Integer numBytes);
/**
 * Password, hex salt, round count and output length are all required; the hex result arrives
 * through a promise whose failure type is Void.
 */
PromiseFuture<String, Void> generatePbkdf2HmacSha1HexString(@NonNull String password, @NonNull String saltHex, @NonNull Integer roundCount, @NonNull Integer outputBytes);
Calendar getCurrentTime();
PromiseFuture<Calendar, AuthenticationError> createDelayedPromise(@NonNull Integer timeoutMilliseconds);
/**
 * Both FIDO calls take the UI handler, optional compatibility settings, the prompt action and a
 * JSON options object, and resolve to a JSON result.
 */
PromiseFuture<JSONObject, AuthenticationError> fido2CredentialsOp(@NonNull UIHandler uiHandler, @Nullable Map<String, Object> compatibilitySettings, @NonNull PolicyAction promptData, @NonNull Fido2CredentialsOpType opType, @NonNull JSONObject optionsObject);
PromiseFuture<JSONObject, AuthenticationError> fidoClientXact(@NonNull UIHandler uiHandler, @Nullable Map<String, Object> compatibilitySettings, @NonNull PolicyAction promptData, @NonNull JSONObject optionsObject);
/**
 * Each dyadic call resolves to a DyadicOperationHandle, which carries a token id and a server
 * request and is completed by its finalize.
 */
PromiseFuture<DyadicOperationHandle, AuthenticationError> dyadicEnroll(@NonNull String dyadicServerEndpoint, @NonNull JSONObject dyadicPlatformEnrollmentServiceToken);
PromiseFuture<DyadicOperationHandle, AuthenticationError> dyadicSign(@NonNull String dyadicSigningTokenId, @NonNull String hexToBeSigned);
PromiseFuture<DyadicOperationHandle, AuthenticationError> dyadicDelete(@NonNull String dyadicSigningTokenId);
PromiseFuture<DyadicOperationHandle, AuthenticationError> dyadicRefreshToken(@NonNull String dyadicSigningTokenId);
void setDebugIndicatorVisible(@NonNull Boolean isVisible);
}
