/*
 * Supplies the device-specific services that a TarsusEngine-driven SDK calls: logging, hashing and
 * random data, key generation and lookup, persistent and in-memory JSON storage, capability
 * queries, FIDO UAF and FIDO2 activity launches, Dyadic operation handles and localized strings.
 * Construction builds the Dagger root component, publishes it in a static field, ensures a master
 * key, migrates legacy per-user preferences into global storage and then marks the async
 * initializer done. Nearly every later call goes through that component's encryptor, biometric
 * provider or storage service. Results come back as PromiseFuture objects. Many are settled before
 * the method returns, while key generation, data collection, delayed promises and the FIDO flows
 * settle later from callbacks.
 */
package com.ts.sdkhost.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dyadicsec.mobile.DYMobile;
import com.ts.common.api.TSLog;
import com.ts.common.api.core.collection.CollectionAPI;
import com.ts.common.api.core.encryption.CryptographyProvider;
import com.ts.common.api.core.encryption.Encryptor;
import com.ts.common.internal.core.external_authenticators.device.native_bio.BiometricCryptographyProvider;
import com.ts.common.internal.core.logger.Log;
import com.ts.common.internal.core.storage.LegacyPreferencesGlobalStorageService;
import com.ts.common.internal.core.storage.LegacyPreferencesUserStorageService;
import com.ts.common.internal.core.utils.XmaFile;
import com.ts.common.internal.core.web.data.controlflow.authentication.AuthenticationMethodType;
import com.ts.common.internal.di.Dagger2Helper;
import com.ts.common.internal.di.modules.SystemServiceModule;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationErrorCode;
import com.ts.mobile.sdk.CollectorType;
import com.ts.mobile.sdk.LogLevel;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.StartActivityReason;
import com.ts.mobile.sdk.TransmitSDKLogger;
import com.ts.mobile.sdk.UIHandler;
import com.ts.mobile.sdk.impl.AuthenticationErrorImpl;
import com.ts.mobile.sdk.util.ObservableFuture;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.sdk.util.Util;
import com.ts.mobile.sdkhost.AsyncHostInformationKey;
import com.ts.mobile.sdkhost.CollectionResult;
import com.ts.mobile.sdkhost.Consts;
import com.ts.mobile.sdkhost.DyadicOperationHandle;
import com.ts.mobile.sdkhost.Fido2CredentialsOpType;
import com.ts.mobile.sdkhost.HostInformationKey;
import com.ts.mobile.sdkhost.KeyBiometricProtectionMode;
import com.ts.mobile.sdkhost.KeyClass;
import com.ts.mobile.sdkhost.KeyPair;
import com.ts.mobile.sdkhost.SymmetricKey;
import com.ts.mobile.sdkhost.TarsusHost;
import com.ts.mobile.tarsus.TarsusEngine;
import com.ts.mobile.tarsus.TarsusPluginManager;
import com.ts.mobile.tarsusplugin.TarsusPlugin;
import com.ts.sdkhost.di.RootComponent;
import com.ts.sdkhost.di.RootModule;
import com.ts.sdkhost.impl.dyadic.DyadicOperationDeleteHandle;
import com.ts.sdkhost.impl.dyadic.DyadicOperationEnrollHandle;
import com.ts.sdkhost.impl.dyadic.DyadicOperationRefreshTokenHandle;
import com.ts.sdkhost.impl.dyadic.DyadicOperationSignHandle;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.Key;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TarsusHostImpl implements TarsusHost {
    /**
     * Holds the root component of the most recently constructed instance. It is assigned in the
     * constructor before migration, so other code can reach the component without a host
     * reference, and it stays null until the first instance is built.
     */
    public static RootComponent sRootComponent;
    private static final String HOST_LOG_CATEGORY = "host";
    /**
     * The two text values returned by every yes/no style query, since the host reports
     * capabilities as strings rather than booleans.
     */
    private static final String TARSUS_QUERY_TRUE = "true";
    private static final String TARSUS_QUERY_FALSE = "false";

    private static final String TAG = Log.getLogTag(TarsusHostImpl.class);

    private Context mContext;

    private RootComponent mRootComponent;

    private TarsusPluginManager mPluginManager;

    /**
     * Handler on the main looper, created on the first createDelayedPromise call and reused after
     * that.
     */
    private Handler mHandler;

    /**
     * Random source for generateRandomHexString. It is created in the constructor, and that method
     * also re-creates it if it is ever null.
     */
    private SecureRandom mRandom;

    /**
     * Set to the DYMobile class only when a DyadicPresent query finds the class loadable, and
     * otherwise left null.
     */
    public static Class<?> dyadicClass;

    /**
     * In-memory store behind the session storage methods. It keeps the callers' JSONObject
     * instances by reference and is never persisted, so its contents last only as long as this
     * instance.
     */
    private Map<String, JSONObject> sessionStorage; // session based storage

    /**
     * Receives the public key found by the existence probe in generateKeyPair. It is overwritten
     * by each probe that finds a key and left unchanged when none is found.
     */
    public PublicKey mDummyKey;

    /**
     * Resources that getString currently uses. It starts as the context's resources and is
     * replaced when getString switches locale. It is set to null when a requested locale is
     * unavailable, which makes getPreferredLocale fall back to the context configuration.
     */
    private Resources mResources;
    /**
     * Lowercase language code that mResources corresponds to. getString compares the requested
     * locale against it.
     */
    private String mCurrentLocale;

    /**
     * The order of the setup steps matters: the component must exist before the master key,
     * migration and initializer steps, because each of them reads it.
     */
    public TarsusHostImpl(Context context, TarsusEngine core) {
        // queryHostInfo runs here before mRootComponent is assigned. This only works because the
        // Version case reads no fields, so that case must stay free of field access.
        Log.w(TAG, String.format(Locale.US, "*** Initializing TS SDK *** %s ***", queryHostInfo(HostInformationKey.Version)));

        mRandom = new SecureRandom();
        sessionStorage = new HashMap<>();

        mContext = context;

        mPluginManager = new TarsusPluginManager(context, core);

        mRootComponent = Dagger2Helper.buildComponent(RootComponent.class,
                new RootModule(context), new SystemServiceModule());

        // make widely accessible
        sRootComponent = mRootComponent;

        // Sets the internal threshold to 5, above the highest value setLogLevel assigns (Debug
        // maps to 4). Any later setLogLevel call replaces it.
        Log.setLogLevel(5);

        // Ensures the encryptor's master key exists before migration and before any key or storage
        // call made through the component.
        mRootComponent.encryptor().generateMasterKeyIfNeeded();

        // Migration must follow component creation because it writes through the global storage
        // service and reads the component's context.
        migrateStoredDataIfRequired();

        // The async initializer is marked as initialized only after migration has returned.
        mRootComponent.asyncInitializer().wasInitialized(true);

        mResources = mContext.getResources();
        // Only the language part is kept, so a configured fr_CA locale is stored as "fr" and later
        // compared against lowercase codes in getString.
        mCurrentLocale = mResources.getConfiguration().locale.getLanguage();
    }

    @Override
    public PromiseFuture<Boolean, AuthenticationError> initialize(@NonNull List<CollectorType> list) {
        PromiseFuture<Boolean, AuthenticationError> promise = new PromiseFuture<>();
        // Each CollectorType is translated to the collector name that CollectionAPI expects, so
        // [Location, Software] enables "location" and "installed_packages". A type without a case
        // is logged and skipped, so an empty or all-unknown list enables no collectors.
        List<String> enabledCollectors = new ArrayList<>(list.size());

        for (CollectorType collectorType : list) {
            String collector = null;

            switch (collectorType) {
                case Accounts: collector = "accounts"; break;
                case DeviceDetails: collector = "device_details"; break;
                case Bluetooth: collector = "bt_accessories"; break;
                case Location: collector = "location"; break;
                case LocationCountry: collector = "country"; break;
                case Contacts: collector = "contacts"; break;
                case Owner: collector = "owner_details"; break;
                case Software: collector = "installed_packages"; break;
                case ExternalSDKDetails: collector = "external_sdk_details"; break;
                case HWAuthenticators: collector = "hw_authenticators"; break;
                case AppPermissions: collector = "app_permissions"; break;
                default:
                    Log.w(TAG, "Unhandled collector type: " + collectorType.name());
                    break;
            }

            if (collector != null)
                enabledCollectors.add(collector);
        }

        // The collectors are enabled even if the XMA verification below then fails.
        CollectionAPI.setEnabledCollectors(enabledCollectors.toArray(new String[0]));

        // XmaFile.verify reports failure by throwing. Any Throwable rejects with Internal and the
        // thrown message; otherwise the promise completes with true before it is returned.
        try {
            XmaFile.verify();

            promise.complete(true);
        } catch (Throwable t) {
            promise.reject(new AuthenticationErrorImpl(
                    AuthenticationErrorCode.Internal,
                    String.format("failed to verify XMA signatures: %s", t.getMessage())));
        }

        return promise;
    }

    @Override
    public PromiseFuture<TarsusPlugin, AuthenticationError> loadPlugin(@NonNull String pluginIdentifier) {
        // The plugin is loaded synchronously through the plugin manager. An AuthenticationError
        // from the manager becomes the rejection, and the promise is settled before it is
        // returned.
        PromiseFuture<TarsusPlugin, AuthenticationError> promise = new PromiseFuture<>();

        try {
            TarsusPlugin plugin = mPluginManager.loadPlugin(pluginIdentifier);

            promise.complete(plugin);
        } catch (AuthenticationError error) {
            promise.reject(error);
        }

        return promise;
    }

    @Override
    public void setLogLevel(@NonNull LogLevel level) {
        // Maps public levels to internal numeric thresholds: Critical and Error both map to 1,
        // Warning to 2, Info to 3 and Debug to 4. Any other level, such as Off, maps to 0.
        switch (level) {
            case Critical:
            case Error: Log.setLogLevel(1); break;
            case Warning: Log.setLogLevel(2); break;
            case Info: Log.setLogLevel(3); break;
            case Debug: Log.setLogLevel(4); break;
            default: Log.setLogLevel(0); break;
        }
    }

    @Override
    public void log(@NonNull LogLevel level, @NonNull String category, @NonNull String logLine) {
        // Critical and Error both write at error level. Any other level, such as Off, matches no
        // case and writes nothing.
        switch (level) {
            case Critical:
            case Error: Log.e(category, logLine); break;
            case Warning: Log.w(category, logLine); break;
            case Info: Log.i(category, logLine); break;
            case Debug: Log.d(category, logLine); break;
        }
    }

    @Override
    public void setExternalLogger(@NonNull TransmitSDKLogger logger) {
        // Registers an adapter that turns internal numeric levels back into LogLevel, the reverse
        // of setLogLevel, except that Critical can never be produced. Level 1 becomes Error, and
        // any value outside 1 to 4 becomes Off.
        Log.addLogger(new TSLog.Logger() {
            @Override
            public void log(int level, @NonNull String tag, @NonNull String msg, @Nullable Throwable t) {
                LogLevel logLevel;

                switch (level) {
                    case 1: logLevel = LogLevel.Error; break;
                    case 2: logLevel = LogLevel.Warning; break;
                    case 3: logLevel = LogLevel.Info; break;
                    case 4: logLevel = LogLevel.Debug; break;
                    default: logLevel = LogLevel.Off; break;
                }

                // A throwable, when present, is appended in parentheses with no space before it,
                // for example "write failed(java.io.IOException: disk full)".
                logger.log(logLevel, tag, msg + (t != null ? "(" + t.toString() + ")" : ""));
            }
        });
    }

    @Override
    public void setDebugIndicatorVisible(@NonNull Boolean visible) {
        // Shows a long Toast with a fixed message. As Toast requires, this must be called from a
        // thread that has a Looper.
        if (visible)
            Toast.makeText(mContext, "Journey is being debugged", Toast.LENGTH_LONG).show();
        else
            Toast.makeText(mContext, "Journey execution resumed", Toast.LENGTH_LONG).show();
    }

    @Override
    public PromiseFuture<CollectionResult, Void> promiseCollectionResult(@Nullable List<CollectorType> list) {
        // Starts a full data collection and completes the promise from the collection callback
        // with the wrapped result. With Void as the error type, this promise is never rejected
        // here.
        PromiseFuture<CollectionResult, Void> promise = new PromiseFuture<>();

        mRootComponent.collectionAPI().collectAllData(new CollectionAPI.CollectionCallback() {
            @Override
            public void collectionComplete(com.ts.common.api.core.collection.CollectionResult res) {
                promise.complete(new CollectionResultImpl(res));
            }
        }, null);

        return promise;
    }

    @Override
    public String generateRandomHexString(@NonNull Integer length) {
        if (mRandom == null)
            mRandom = new SecureRandom();

        // Produces length/2 random bytes and hex-encodes them at two characters per byte. A length
        // of 32 gives 16 bytes and a 32-character string, while an odd length of 7 gives 3 bytes
        // and 6 characters.
        byte[] bytes = new byte[length / 2];

        mRandom.nextBytes(bytes);

        return Util.hexStringFromByteArray(bytes);
    }

    @Override
    public PromiseFuture<String, Void> generatePbkdf2HmacSha1HexString(@NonNull String saltHex, @NonNull String passwordHex, @NonNull Integer keyLengthBytes, @NonNull Integer iterations) {
        // Derives a PBKDF2 key through the encryptor and completes the promise before returning.
        // keyLengthBytes is converted to bits, so 32 bytes requests 256 bits and yields 64 hex
        // characters.
        PromiseFuture<String, Void> promise = new PromiseFuture<>();

        byte[] salt = Util.byteArrayFromHexString(saltHex);
        // The password bytes are decoded into chars with the platform default charset. Byte
        // sequences that are invalid in that charset are replaced during decoding rather than kept
        // as they are.
        char[] password = new String(Util.byteArrayFromHexString(passwordHex)).toCharArray();

        Encryptor encryptor = mRootComponent.encryptor();
        Key key = encryptor.generateKey(password, salt, iterations, keyLengthBytes * 8);

        promise.complete(Util.hexStringFromByteArray(key.getEncoded()));

        return promise;
    }

    @Override
    public String calcHexStringEncodedSha256Hash(@NonNull String dataHex) {
        // Decodes the hex input, hashes it with SHA-256 and returns the 32-byte digest as 64 hex
        // characters. If hashing throws, it logs and returns null. The seeded key check below also
        // relies on this method.
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA256");
            byte[] digest = messageDigest.digest(Util.byteArrayFromHexString(dataHex));

            return Util.hexStringFromByteArray(digest);
        } catch (Throwable t) {
            Log.e(TAG, "failed to sign data", t);
            return null;
        }
    }

    @Override
    public String calcHexStringEncodedSha512Hash(@NonNull String dataHex) {
        // Same flow with SHA-512, returning the 64-byte digest as 128 hex characters, or null on
        // any failure.
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA512");
            byte[] digest = messageDigest.digest(Util.byteArrayFromHexString(dataHex));

            return Util.hexStringFromByteArray(digest);
        } catch (Throwable t) {
            Log.e(TAG, "failed to sign data", t);
            return null;
        }
    }

    @Override
    public String calcHexStringEncodedHmacSha1HashWithHexEncodedKey(@NonNull String keyHex, @NonNull String dataHex) {
        // Returns the 20-byte HMAC-SHA1 as 40 hex characters. Any failure is logged and returns
        // null, including an empty key, which SecretKeySpec rejects.
        try {
            Mac mac = Mac.getInstance("HMACSHA1");

            SecretKeySpec key = new SecretKeySpec(Util.byteArrayFromHexString(keyHex), mac.getAlgorithm());

            mac.init(key);

            return Util.hexStringFromByteArray(mac.doFinal(Util.byteArrayFromHexString(dataHex)));
        } catch (Throwable t) {
            Log.e(TAG, "failed to sign data", t);
            return null;
        }
    }

    @Override
    public SymmetricKey importVolatileSymmetricKey(@NonNull String externalRepresentationHex, @NonNull KeyClass keyClass) {
        // Wraps the decoded key bytes in a SymmetricKeyImpl bound to the encryptor. This method
        // itself writes nothing to storage.
        return new SymmetricKeyImpl(keyClass, mRootComponent.encryptor(), Util.byteArrayFromHexString(externalRepresentationHex));
    }

    @Override
    public void writeStorageKey(@NonNull String key, @NonNull JSONObject data) {
        // Persists the object's JSON text under the key in global storage, and readStorageKey
        // parses it back.
        mRootComponent.globalStorageService().writeString(key, data.toString());
    }

    @Override
    public JSONObject readStorageKey(@NonNull String key) {
        // A key with no stored value reads as an empty JSONObject, so callers cannot tell an
        // absent key from an empty object. Stored text that fails to parse yields null instead.
        try {
            String data = mRootComponent.globalStorageService().readString(key);

            if (data == null)
                data = "{}";

            return new JSONObject(data);
        } catch (JSONException e) {
            Log.e(TAG, "Failed to get data for key: " + key, e);

            return null;
        }
    }

    @Override
    public PromiseFuture<String, AuthenticationError> generateKeyPairExternalRepresentation(@NonNull KeyClass keyClass) {
        PromiseFuture<String, AuthenticationError> le_promise = new PromiseFuture<>();

        // Only FidoECCSigningKey is supported: a fresh unseeded raw EC pair is created, exported
        // and closed. Any other class, or any exception during creation or export, rejects with
        // Internal, and the promise is settled before it is returned.
        try {
            switch (keyClass) {
                case FidoECCSigningKey: {
                    VolatileRawEcKeyPairImpl key = new VolatileRawEcKeyPairImpl(
                            null, false, mRootComponent.encryptor());

                    le_promise.complete(key.export());

                    // The pair is closed once exported, because only the exported string leaves
                    // this method.
                    key.closeKeyPair();
                }
                break;

                default: {
                    throw new Exception(
                            "Key class does not support external representation generation: " + keyClass);
                }
            }
        } catch (Exception e) {
            le_promise.reject(new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, "Error generating key external representation: " + e));
        }

        return le_promise;
    }

    @Override
    public PromiseFuture<String, AuthenticationError> generateHexSeededKeyPairExternalRepresentation(
            @NonNull KeyClass keyClass, @NonNull String seedHex, @NonNull String seedVersion, @Nullable String seedExpectedHash) {

        PromiseFuture<String, AuthenticationError> le_promise = new PromiseFuture<>();

        // Follows the same flow as generateKeyPairExternalRepresentation, but the pair is derived
        // from the decoded seed, and newer Android versions get one extra consistency check.
        try {
            switch (keyClass) {
                case FidoECCSigningKey: {
                    byte[] seed = Util.byteArrayFromHexString(seedHex);

                    VolatileRawEcKeyPairImpl key = new VolatileRawEcKeyPairImpl(seed, mRootComponent.encryptor(), false);

                    // Android 12 BigInteger workaround,
                    // only applies for seed versions older than 's2'
                    if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.R) &&
                            (seedExpectedHash != null) && (seedVersion.compareTo("s2") < 0)) {
                        JSONObject _key = key.publicKeyToJson();

                        // The public key's base64 "key" field is decoded, re-encoded as hex and
                        // hashed with SHA-256, so it can be compared with the expected hex hash.
                        String keyHash = calcHexStringEncodedSha256Hash(
                                Util.hexStringFromByteArray(Base64.decode(_key.getString("key"), Base64.NO_WRAP)));

                        if (!keyHash.equals(seedExpectedHash)) {
                            Log.d(TAG, "falling back to Android 12 native random BigInteger on raw seeded EC key pair generation");

                            key = new VolatileRawEcKeyPairImpl(seed, mRootComponent.encryptor(), true);
                        }
                    }

                    le_promise.complete(key.export());

                    key.closeKeyPair();
                }
                break;

                default: {
                    throw new Exception(
                            "Key class does not support external representation generation: " + keyClass);
                }
            }
        } catch (Exception e) {
            le_promise.reject(new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, "Error generating key external representation: " + e));
        }

        return le_promise;
    }

    @Override
    public KeyPair importVolatileKeyPair(@NonNull KeyClass keyClass, @NonNull String externalRepresentationHex) {
        // Rebuilds a FidoECCSigningKey pair from its hex external representation. Any other class,
        // or any failure, is logged and returns null instead of throwing.
        try {
            switch (keyClass) {
                case FidoECCSigningKey: {
                    return new VolatileRawEcKeyPairImpl(externalRepresentationHex, mRootComponent.encryptor());
                }

                default: {
                    throw new Exception("Key class does not support external representation import: " + keyClass);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error generating key external representation", e);

            return null;
        }
    }

    @Override
    public KeyPair importVolatileKeyPairFromPublicKeyHex(@NonNull KeyClass keyClass, @NonNull String externalRepresentationHex) {
        // Same as importVolatileKeyPair, except that it passes true as the middle constructor
        // argument. It also returns null on any failure.
        try {
            switch (keyClass) {
                case FidoECCSigningKey: {
                    return new VolatileRawEcKeyPairImpl(externalRepresentationHex, true, mRootComponent.encryptor());
                }

                default: {
                    throw new Exception("Key class does not support external representation import: " + keyClass);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error generating key external representation", e);

            return null;
        }
    }

    @Override
    public PromiseFuture<KeyPair, AuthenticationError> generateKeyPair(@NonNull String tag_, @NonNull KeyClass keyClass_, @NonNull KeyBiometricProtectionMode protected_, @NonNull Boolean allowRegenerate_) {
        // The promise settles when one of the listener callbacks below fires, either with a
        // KeyPairImpl or with the host error converted to an AuthenticationError.
        PromiseFuture<KeyPair, AuthenticationError> ret = new PromiseFuture<>();

        // Any mode other than None generates the key through the biometric signature provider;
        // None uses the encryptor.
        boolean isBiometricCryptographyProviderUsed = protected_ != KeyBiometricProtectionMode.None;

        Encryptor encryptor = mRootComponent.encryptor();
        CryptographyProvider cryptographyProvider = isBiometricCryptographyProviderUsed ?
                mRootComponent.biometricSignatureProvider() : encryptor;

        try {
            // The existence probe always uses the encryptor, even when the biometric provider will
            // generate the key. Any exception from getPublicKey is taken to mean no key exists,
            // which skips the regenerate check.
            mDummyKey = encryptor.getPublicKey(tag_);

            Log.w(TAG, "key for already exists for tag: " + tag_);

            // An existing key rejects the request at once unless regeneration is allowed. When it
            // is allowed, generation goes ahead under the same tag.
            if (!allowRegenerate_) {
                Log.e(TAG, "key regenerate is not allowed");

                ret.reject(new AuthenticationErrorImpl(
                        AuthenticationErrorCode.Internal, "key for already exists for tag: " + tag_));

                return ret;
            }
            Log.d(TAG, "key regenerate is allowed");
        } catch (Exception e) {
            // no key exists yet for this tag
        }

        // These final copies exist for the anonymous listener, and result refers to the same
        // promise object as ret.
        final KeyClass keyClass = keyClass_;
        final String tag = tag_;
        final KeyBiometricProtectionMode _protected = protected_;
        final PromiseFuture<KeyPair, AuthenticationError> result = ret;
        // The last argument requests an encryption-capable key only for StdEncryptionKey and
        // HardwareProtectedSignAndEncryptKey. The argument before it tells the provider whether
        // the biometric path is in use.
        cryptographyProvider.generateKeys(tag, new Encryptor.GenerateKeysListener() {
            @Override
            public void onKeyGenerated(@NonNull Encryptor.PublicKeyData key) {
                Log.d(TAG, "key pair generated for tag: " + tag);

                result.complete(new KeyPairImpl(tag, keyClass, _protected,
                        cryptographyProvider, key, mRootComponent.encryptor()));
            }

            @Override
            public void onKeyGenerationFailure(com.ts.common.api.core.Error err) {
                Log.e(TAG, "failed to generate key pair for tag: " + tag, err);

                result.reject(KeyPairImpl.hostErrorToAuthenticationError(err));
            }
        }, isBiometricCryptographyProviderUsed, keyClass == KeyClass.StdEncryptionKey || keyClass == KeyClass.HardwareProtectedSignAndEncryptKey);

        return ret;
    }

    @Override
    public KeyPair getKeyPair(@NonNull String tag, @NonNull KeyClass keyClass, @NonNull KeyBiometricProtectionMode biometricProtectionMode) {
        // Looks up the tag first. If nothing is found, it retries with the legacy name from
        // transformTagForBackwardCompatibility, so "per_user.U.device_key" is retried as
        // "U.DeviceKeyAlias".
        KeyPair keyPair = internalGetKeyPair(tag, keyClass, biometricProtectionMode);

        if (keyPair == null) {
            // backward compatibility transform
            String transformedTag = transformTagForBackwardCompatibility(tag);
            if (transformedTag != null) {
                Log.d(TAG, String.format("trying backward compatibility fallback for key '%s', as '%s'", tag, transformedTag));
                keyPair = internalGetKeyPair(transformedTag, keyClass, biometricProtectionMode);
            }
        }

        if (keyPair != null) {
            // Signing-capable classes must also pass the invalidation check, so an invalidated key
            // yields null even though it still exists.
            if (KeyClass.StdSigningKey == keyClass || KeyClass.HardwareProtectedSignAndEncryptKey == keyClass) {
                // Uses the tag of the pair actually found, so a pair found through the fallback is
                // checked under its transformed tag.
                if (internalIsKeyPairInvalidatedForSigning(keyPair.getTag(), biometricProtectionMode)) {
                    return null;
                }
            }
        }

        return keyPair;
    }

    @Override
    public void deleteStorageKey(@NonNull String key) {
        mRootComponent.globalStorageService().removeString(key);
    }

    @Override
    public JSONObject readSessionStorageKey(@NonNull String key) {
        // A missing session key reads as null, unlike readStorageKey, which yields an empty
        // object.
        return sessionStorage.get(key);
    }

    @Override
    public void writeSessionStorageKey(@NonNull String key, @NonNull JSONObject data) {
        sessionStorage.put(key, data);
    }

    @Override
    public void deleteSessionStorageKey(@NonNull String key) {
        sessionStorage.remove(key);
    }

    @Override
    public void deleteKeyPair(@NonNull String tag) {
        // Falls back to the transformed legacy tag only when clearing the original tag throws.
        if (!internalDeleteKeyPair(tag)) {
            // backward compatibility transform
            String transformedTag = transformTagForBackwardCompatibility(tag);
            if (transformedTag != null) {
                Log.d(TAG, String.format("trying backward compatibility fallback for key '%s', as '%s'", tag, transformedTag));
                internalDeleteKeyPair(transformedTag);
            }
        }
    }

    @Override
    public PromiseFuture<String, Void> queryAsyncHostInfo(@NonNull AsyncHostInformationKey infoKey) {
        // This promise is never rejected. Only the FIDO2 platform authenticator key is answered
        // asynchronously, and a failure of that check is logged and reported as "false". Any other
        // key completes with "false" at once.
        PromiseFuture<String, Void> future = new PromiseFuture<>();

        switch (infoKey) {
            case Fido2UserVerifyingPlatformAuthenticatorAvailable: {
                ObservableFuture<Boolean, AuthenticationError> dataProcessorFuture =
                        Fido2GMSDataProcessor.isUserVerifyingPlatformAuthenticatorAvailable(mContext);

                dataProcessorFuture.addListener(new ObservableFuture.Listener<Boolean, AuthenticationError>() {
                    @Override
                    public void onComplete(Boolean isAvailable) {
                        future.complete(isAvailable ? TARSUS_QUERY_TRUE : TARSUS_QUERY_FALSE);
                    }

                    @Override
                    public void onReject(AuthenticationError authenticationError) {
                        Log.e(TAG, String.format("queryAsyncHostInfo: failed for key %s (%s)", infoKey.name(), authenticationError.getMessage()));

                        future.complete(TARSUS_QUERY_FALSE);
                    }
                });
            } break;

            default:
                Log.w(TAG, "queryAsyncHostInfo: Unhandled infoKey: " + infoKey.name());
                future.complete(TARSUS_QUERY_FALSE);
                break;
        }

        return future;
    }

    @Override
    public String queryHostInfo(@NonNull HostInformationKey infoKey) {
        String result = null;

        switch (infoKey) {
            case Version:
                // Formatted with Locale.US so the build number's digits stay ASCII whatever the
                // device locale is.
                result = String.format(Locale.US, "%s (%d)", "6.1.5", 10122);
                break;
            case Platform:
                result = "android";
                break;
            case FingerprintSupported:
                // Fingerprint support is reported only below API 29, while
                // DeviceBiometricsSupported requires API 29 or above, so on a given device at most
                // one of the two can be positive.
                result = isSupportFingerprint(mRootComponent.biometricSignatureProvider()) ?
                                                   TARSUS_QUERY_TRUE : TARSUS_QUERY_FALSE;
                break;
            // result values may be : false / face / fingerprint / multi
            case DeviceBiometricsSupported: {
                // Worked cases: ["fingerprint"] gives "fingerprint", ["face"] gives "face",
                // ["iris"] alone gives "multi", and two or more features give "multi". No detected
                // features, or no device biometric support, gives "false".
                if (isSupportDeviceBiometrics(mRootComponent.biometricSignatureProvider())) {
                    List<String> features = getSupportedBiometricFeatures(mRootComponent.getPackageManager());

                    if (1 == features.size()) {
                        result = features.get(0);

                        if (!result.equals("face") && !result.equals("fingerprint"))
                            result = "multi"; // iris
                    } else if (!features.isEmpty()) {
                        result = "multi";
                    }
                }

                if (result == null)
                    result = TARSUS_QUERY_FALSE;

                break;
            }
            // result values may be : true / false
            case DeviceBiometricsFPContinuation: {
                // Answers "true" only when device biometrics are supported and fingerprint is
                // among the detected hardware features.
                result = (isSupportDeviceBiometrics(mRootComponent.biometricSignatureProvider()) &&
                        getSupportedBiometricFeatures(mRootComponent.getPackageManager()).contains("fingerprint")) ?
                        TARSUS_QUERY_TRUE : TARSUS_QUERY_FALSE;
                break;
            }
            case DeviceBiometricsUsesSign:
                result = TARSUS_QUERY_TRUE;
                break;
            case ImageAcquitisionSupported: {
                result = mRootComponent.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) ?
                        TARSUS_QUERY_TRUE : TARSUS_QUERY_FALSE;
                break;
            }
            case AudioAcquitisionSupported: {
                result = mRootComponent.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE) ?
                        TARSUS_QUERY_TRUE : TARSUS_QUERY_FALSE;
                break;
            }
            case PersistentKeysSupported:
                result = TARSUS_QUERY_TRUE;
                break;
            case FaceIdKeyBioProtectionSupported:
                result = TARSUS_QUERY_FALSE;
                break;
            case HostProvidedFeatures: {
                ArrayList<Integer> features = new ArrayList<>();
                features.add(Consts.FeatureCodeAutoRequestForSignContent);
                // Joined as a comma-separated list of feature codes. With the single code added
                // above, the result is just that code's decimal text.
                result = TextUtils.join(",", features);
                break;
            }
            case FidoClientPresent:
                result = FidoCommActivity.isFidoClientPresent(mContext) ? TARSUS_QUERY_TRUE : TARSUS_QUERY_FALSE;
                break;
            case Fido2ClientPresent:
                result = Fido2GMSDataProcessor.isSupported() ? TARSUS_QUERY_TRUE : TARSUS_QUERY_FALSE;
                break;
            case DyadicPresent:
                result = TARSUS_QUERY_FALSE;
                // Referencing DYMobile.class throws NoClassDefFoundError when the library is
                // absent at run time. The catch then leaves the answer as "false" and dyadicClass
                // untouched.
                try {
                    dyadicClass = DYMobile.class;
                    result = TARSUS_QUERY_TRUE;
                } catch (NoClassDefFoundError error) {
                    //ignore
                }
                break;
            case StdSigningKeyIsHardwareProtectedSignAndEncryptKey:
                result = TARSUS_QUERY_FALSE;
                break;
            default:
                Log.w(TAG, "queryHostInfo: Unhandled infoKey: " + infoKey.name());
                result = TARSUS_QUERY_FALSE;
                break;
        }

        return result;
    }

    @Override
    public Calendar getCurrentTime() {
        return Calendar.getInstance();
    }

    @Override
    public PromiseFuture<Calendar, AuthenticationError> createDelayedPromise(@NonNull Integer delayInMilliseconds) {
        // Completes with the time at which the delay ran out, posted on the main looper. The
        // handler is created once and reused, and this method offers no way to cancel a pending
        // delay.
        PromiseFuture<Calendar, AuthenticationError> ret = new PromiseFuture<>();

        final PromiseFuture<Calendar, AuthenticationError> result = ret;

        if (mHandler == null)
            mHandler = new Handler(mRootComponent.context().getMainLooper());

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                result.complete(Calendar.getInstance());
            }
        }, delayInMilliseconds);

        return ret;
    }

    /**
     * Builds a KeyPair from the encryptor's public key for the tag, re-encoded as unwrapped base64
     * and paired with the provider that matches the protection mode. Any failure, including a
     * missing key, is logged and returns null.
     */
    private KeyPair internalGetKeyPair(@NonNull String tag, @NonNull KeyClass keyClass, @NonNull KeyBiometricProtectionMode biometricProtectionMode) {
        KeyPair ret = null;

        try {
            Encryptor encryptor = mRootComponent.encryptor();
            Key actualKey = encryptor.getPublicKey(tag);

            String publicKey = Base64.encodeToString(actualKey.getEncoded(), Base64.NO_WRAP);

            CryptographyProvider cryptographyProvider = biometricProtectionMode == KeyBiometricProtectionMode.None ?
                    encryptor : mRootComponent.biometricSignatureProvider();

            ret = new KeyPairImpl(tag, keyClass, biometricProtectionMode,
                    cryptographyProvider,
                    new Encryptor.PublicKeyData(
                            publicKey, actualKey.getAlgorithm()), mRootComponent.encryptor());
        } catch (Exception e) {
            Log.w(TAG, "failed to get key for tag: " + tag);
        }

        return ret;
    }

    private boolean internalIsKeyPairInvalidatedForSigning(@NonNull String tag, @NonNull KeyBiometricProtectionMode biometricProtectionMode) {
        // A key counts as invalidated when the encryptor reports its signature invalidated, or
        // when it is biometric-protected and the biometric provider reports no system enrollment.
        return mRootComponent.encryptor().isSignatureInvalidated(tag)
                || ((biometricProtectionMode != KeyBiometricProtectionMode.None) && !mRootComponent.biometricSignatureProvider().isSystemEnrolled());
    }

    private boolean internalDeleteKeyPair(@NonNull String tag) {
        // Returns false only when clearKey throws, and deleteKeyPair uses that result to decide
        // whether to try the legacy tag.
        try {
            mRootComponent.encryptor().clearKey(tag);

            return true;
        } catch (Throwable e) {
            Log.w(TAG, "failed to delete key for tag: " + tag);

            return false;
        }
    }

    @Nullable
    private String transformTagForBackwardCompatibility(@NonNull String tag) {
        String result = null;

        // The character class makes the dot literal, so the tag is split at every dot.
        String[] transformTokens = tag.split("([.])");

        // tokens are escaped: a '.' inside a token is encoded as "\p" and a backslash as "\\",
        // so restore the original characters, for example:
        //    from "11111111-D4E6-4B71-8D2C-60074670BC8A\pDeviceKeyAlias"
        //    to   "11111111-D4E6-4B71-8D2C-60074670BC8A.DeviceKeyAlias"
        for (int i = 0; i < transformTokens.length; ++i)
            transformTokens[i] = transformTokens[i].replace("\\p", ".").replace("\\\\", "\\");

        if (transformTokens[0].equals("per_user")) {
            // "per_user.11111111-D4E6-4B71-8D2C-60074670BC8A.local_auth_keys.fingerprint.v1.3333333D4E6.11111111-D4E6-4B71-8D2C-60074670BC8A"
            // "per_user.11111111-D4E6-4B71-8D2C-60074670BC8A.device_key"
            String userId = transformTokens[1];

            if (transformTokens[2].equals("device_key")) {
                result = userId + ".DeviceKeyAlias";
            } else if (transformTokens[2].equals("local_auth_keys")) {
                // For fingerprint, token 5 is the alias itself. For pin and pattern, it is the
                // base64 text of the AES key that decrypts the stored alias.
                String authenticatorKeyAlias = transformTokens[5];
                String authenticatorKeyVersion = transformTokens[4];
                String authName = transformTokens[3];

                if (authName.equals("fingerprint")) {
                    if (authenticatorKeyVersion.equals("v1"))
                        result = userId + "." + authenticatorKeyAlias;
                } else {
                    String encKeyAlias = null;

                    if (authName.equals("pin")) {
                        if (authenticatorKeyVersion.equals("v0")) {
                            String aliasKey = "compat.per_user." + userId + ".local_auth_keys.pin.enc_alias";

                            encKeyAlias = mRootComponent.globalStorageService().readString(aliasKey);
                        }
                    } else if (authName.equals("pattern")) {
                        if (authenticatorKeyVersion.equals("v0")) {
                            String aliasKey = "compat.per_user." + userId + ".local_auth_keys.pattern.enc_alias";

                            encKeyAlias = mRootComponent.globalStorageService().readString(aliasKey);
                        }
                    }

                    Log.e(TAG, String.format("auth name of type %s. alias: %s", authName, encKeyAlias));

                    if (encKeyAlias != null) {
                        // Decrypting with that key yields the alias as UTF-8 text, which is
                        // appended to the user id. A decryption failure is only logged and leaves
                        // the result null.
                        SecretKeySpec encKey = new SecretKeySpec(Base64.decode(authenticatorKeyAlias, Base64.NO_WRAP), "AES");

                        try {
                            byte[] aliasBytes = mRootComponent.encryptor().decryptAES(encKeyAlias, encKey, false);

                            result = userId + "." + (new String(aliasBytes, "UTF-8"));
                        } catch (Exception e) {
                            Log.e(TAG, "failed to decrypt key alias. error: " + e.getMessage());
                        }
                    } else {
                        Log.e(TAG, "failed to find encrypted key alias. encAlias is null");
                    }
                }
            }
        }

        if (result == null)
            Log.e(TAG, "failed to deploy backward compatibility transform for tag: " + tag);

        return result;
    }

    public static boolean isSupportDeviceBiometrics(BiometricCryptographyProvider cryptographyProvider) {
        // True only from API 29 upward, and only when the biometric provider reports support.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cryptographyProvider.isSupported());
    }

    public static boolean isSupportFingerprint(BiometricCryptographyProvider cryptographyProvider) {
        // Counterpart of isSupportDeviceBiometrics for devices below API 29.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && cryptographyProvider.isSupported());
    }

    public static List<String> getSupportedBiometricFeatures(PackageManager packageManager) {
        // Checks only the features that exist on the running API level: none below 23, fingerprint
        // from 23, and face and iris as well from 29. The result order follows HashMap iteration
        // and is not fixed, which does not matter here because the callers use only its size and
        // membership.
        List<String> supportedFeatures = new ArrayList<>();
        Map<String, String> possibleFeatures = new HashMap<String, String>(3) {{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                put(PackageManager.FEATURE_FINGERPRINT, "fingerprint");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put("android.hardware.biometrics.face", "face");
                    put("android.hardware.biometrics.iris", "iris");
                }
            }
        }};

        for (Map.Entry<String, String> feature : possibleFeatures.entrySet()) {
            if (packageManager.hasSystemFeature(feature.getKey()))
                supportedFeatures.add(feature.getValue());
        }

        return supportedFeatures;
    }

    /**
     * Explicitly migrates legacy user storage to global storage.
     * Assumes that the only host/user data is the user list and each user's individual data.
     */
    private void migrateStoredDataIfRequired() {
        log(LogLevel.Debug, "host", "Checking if data migration is needed");
        // Migrate all of the old user storage values
        LegacyPreferencesGlobalStorageService legacyPreferencesStorageService = new LegacyPreferencesGlobalStorageService(mContext);

        // Create users JSON object which tracks user list and individual users
        JSONObject usersObject = new JSONObject();
        // Counts the migrated users and also serves as the next key in usersObject, so users are
        // stored under "0", "1" and so on.
        int userCount = 0;

        for(String userId: legacyPreferencesStorageService.getKnownUsernames()) {
            log(LogLevel.Debug, "host", "Performing data migration for user " + userId);
            LegacyPreferencesUserStorageService userStorageService = new LegacyPreferencesUserStorageService(mRootComponent.context(), userId);
            try {
                // Create user object which will hold all user data recognized by storage
                JSONObject userObject = new JSONObject();
                userObject.put("user_id", userId);
                // device_bound is recorded for every user, including users who are not bound.
                userObject.put("device_bound", userStorageService.isBound());

                // Only if user storage is not empty and device is registered, migrate user data
                if (!userStorageService.isEmpty() && userStorageService.isBound()) {
                    log(LogLevel.Debug, "host", "Device is bound, performing registrations migration");
                    userObject.put("device_id", userStorageService.getDeviceId());

                    // Create user local enrollments object to store all device local enrollment statuses
                    JSONObject userLocalEnrollments = new JSONObject();

                    // Fingerprint migration: carry over an old V1 fingerprint signature alias
                    String fingerprintSignatureAlias = userStorageService.getFingerprintSignatureAlias();
                    if (null != fingerprintSignatureAlias) {
                        log(LogLevel.Debug, "host", "V1 fingerprint registration detected");
                        JSONObject fingerprint = new JSONObject();
                        fingerprint.put("authenticatorId", "fingerprint");
                        // The V1 fingerprint alias is kept in the salt field.
                        // transformTagForBackwardCompatibility later rebuilds a v1 fingerprint key
                        // tag as the user id plus this alias.
                        fingerprint.put("salt",  fingerprintSignatureAlias);
                        fingerprint.put("status", "registered");
                        fingerprint.put("version", "v1");
                        userLocalEnrollments.put("fingerprint", fingerprint);
                    }

                    // PIN migration: keep the encrypted alias for the backward compatible key lookup
                    // and carry over an old V0 salt
                    if (userStorageService.hasAuthData(AuthenticationMethodType.PIN)) {
                        log(LogLevel.Debug, "host", "PIN registration detected");
                        String encAlias = userStorageService.getEncAlias(AuthenticationMethodType.PIN);
                        if (null != encAlias) {
                            log(LogLevel.Debug, "host", "PIN registration alias recovered");
                            // The compat key written here is the one
                            // transformTagForBackwardCompatibility reads for v0 pin tags. The pin
                            // enrollment entry is added only when both the alias and a stored salt
                            // exist, with the salt hex-encoded.
                            mRootComponent.globalStorageService()
                                    .writeString("compat.per_user." + userId + ".local_auth_keys.pin.enc_alias", encAlias);

                            byte[] saltBytes;
                            if ((saltBytes = userStorageService.getStoredSalt(AuthenticationMethodType.PIN)) != null) {
                                JSONObject pin = new JSONObject();
                                pin.put("authenticatorId", "pin");
                                pin.put("salt",  Util.hexStringFromByteArray(saltBytes));
                                pin.put("status", "registered");
                                pin.put("version", "v0");
                                userLocalEnrollments.put("pin", pin);
                            }
                        }
                    }

                    // Pattern migration: keep the encrypted alias for the backward compatible key lookup
                    // and carry over an old V0 salt
                    if (userStorageService.hasAuthData(AuthenticationMethodType.PATTERN)) {
                        log(LogLevel.Debug, "host", "Pattern registration detected");
                        String encAlias = userStorageService.getEncAlias(AuthenticationMethodType.PATTERN);
                        if (null != encAlias) {
                            log(LogLevel.Debug, "host", "Pattern registration alias recovered");
                            // Same as the PIN step, under the pattern compat key and enrollment
                            // name.
                            mRootComponent.globalStorageService()
                                    .writeString("compat.per_user." + userId + ".local_auth_keys.pattern.enc_alias", encAlias);

                            byte[] saltBytes;
                            if ((saltBytes = userStorageService.getStoredSalt(AuthenticationMethodType.PATTERN)) != null) {
                                JSONObject pattern = new JSONObject();
                                pattern.put("authenticatorId", "pattern");
                                pattern.put("salt",  Util.hexStringFromByteArray(saltBytes));
                                pattern.put("status", "registered");
                                pattern.put("version", "v0");
                                userLocalEnrollments.put("pattern", pattern);
                            }
                        }
                    }

                    if (userLocalEnrollments.length() > 0) {
                        log(LogLevel.Debug, "host", "Local enrollemnts were migrated, adding to user record");
                        // Written under "per_user.<userId>.local_enrollments" only when at least
                        // one method was migrated.
                        writeStorageKey(String.format("per_user.%s.local_enrollments", userId), userLocalEnrollments);
                    }
                }

                // Legacy data is cleared and the username dropped only after every put above has
                // succeeded. A JSONException skips both, so that user is neither counted nor
                // cleared.
                usersObject.put(String.valueOf(userCount++), userObject);

                userStorageService.clearAll();
                legacyPreferencesStorageService.removeKnownUsername(userId);
                log(LogLevel.Debug, "host", "Migration complete for user " + userId);
            } catch (JSONException e) {
                Log.e(TAG, "failed to handle migration for user: " + userId, e);
            }
        }

        // With no migrated users, nothing is written, and that includes the case of an empty
        // legacy user list.
        if (userCount <= 0) {
            log(LogLevel.Debug, "host", "No migrated users, proceeding");
            return;
        }

        log(LogLevel.Debug, "host", "Committing " + userCount + " migrated users to storage");

        try {
            // For two migrated users, the value stored under "users" is
            // {"0":{...},"1":{...},"length":2}.
            usersObject.put("length", userCount);

            writeStorageKey("users", usersObject);
        } catch (JSONException e) {
            Log.e(TAG, "failed to handle migration for users", e);
        }
    }

    /**
     * Builds the FIDO facet identifier from the first signing certificate: a SHA-1 digest of its
     * full encoding, base64 without padding or wraps, after the fixed prefix. The 20-byte digest
     * gives 27 base64 characters. Any failure is logged and returns null.
     */
    private String getFacetID() {
        String facetID = null;

        try {
            PackageManager packageManager = mContext.getPackageManager();
            String packageName = mContext.getPackageName();
            int flags = PackageManager.GET_SIGNATURES;

            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, flags);
            Signature[] signatures = packageInfo.signatures;
            byte[] cert = signatures[0].toByteArray();

            InputStream input = new ByteArrayInputStream(cert);
            CertificateFactory cf = CertificateFactory.getInstance("X509");
            Certificate c = cf.generateCertificate(input);
            byte[] encoded = c.getEncoded();

            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] pubKeySha1 = md.digest(encoded);

            facetID = "android:apk-key-hash:" + Base64.encodeToString(pubKeySha1, Base64.NO_PADDING | Base64.NO_WRAP);

        } catch (Exception e) {
            Log.e(TAG, "failed to get facet ID", e);
        }

        return facetID;
    }

    @Override
    public PromiseFuture<JSONObject, AuthenticationError> fidoClientXact(
            @NonNull UIHandler uiHandler,
            @Nullable Map<String, Object> clientContext, @NonNull PolicyAction policyAction,
            @NonNull JSONObject transactionObj) {

        // The promise is settled later by the launched activity, or at once with an Internal
        // rejection if any exception occurs while building the request, including missing JSON
        // fields.
        PromiseFuture<JSONObject, AuthenticationError> promise = new PromiseFuture<>();
        Intent intent = null;

        try {
            intent = new Intent(mContext, FidoCommActivity.class);
            // Request shapes are checked in order: a "__completion" object sends a completion
            // status with its response code and message, a "discovery" key sends a DISCOVER
            // request, and anything else is treated as a UAF operation.
            if (transactionObj.has("__completion")) {
                JSONObject completionObj = transactionObj.getJSONObject("__completion");
                Integer responseCode = completionObj.getInt("responseCode");
                JSONObject messageObj = completionObj.getJSONObject("message" );

                Bundle message = new Bundle();
                message.putString("UAFIntentType", "UAF_OPERATION_COMPLETION_STATUS");
                message.putString("message", "\n\n\n" + messageObj.toString(3));
                message.putInt("responseCode", responseCode);

                intent.putExtra("fidoBundle", message);
            } else if (transactionObj.has("discovery")) {

                Bundle message = new Bundle();
                message.putString("UAFIntentType", "DISCOVER");

                intent.putExtra("fidoBundle", message);
            } else {
                // Modifies the caller's transactionObj in place by setting header.appID to the
                // facet ID and forcing header.upv.minor to 0. A missing header or upv throws and
                // leads to the rejection.
                transactionObj.getJSONObject("header").put("appID", getFacetID());
                transactionObj.getJSONObject("header").getJSONObject("upv").put("minor", 0);

                // {
                //  "uafProtocolMessage": "[... inner UAF protocol message object ...]"
                // }
                JSONObject uafMessageObj = new JSONObject();

                JSONArray uafOperations = new JSONArray();
                // The operation becomes the only element of an array, which is then serialized
                // with an indent of 3 into the outer object.
                uafOperations.put(0, transactionObj);

                uafMessageObj.put("uafProtocolMessage", uafOperations.toString(3));

                Bundle message = new Bundle();
                message.putString("UAFIntentType", "UAF_OPERATION");
                message.putString("message", "\n\n\n" + uafMessageObj.toString(3));
                message.putString("channelBindings", "{\"serverEndPoint\":null," +
                        "\"tlsServerCertificate\":null," +
                        "\"tlsUnique\":null," +
                        "\"cid_pubkey\":null}");

                intent.putExtra("fidoBundle", message);
            }

            // The promise is registered with CommActivity and its handle travels as an extra, so
            // the launched activity can complete this same promise. Registration must happen
            // before startActivity.
            intent.putExtra("completionPromise", CommActivity.registerPromiseForResultCompletion(promise));
            uiHandler.startActivity(intent, StartActivityReason.FidoAuthentication, policyAction, clientContext);
        } catch (Exception e) {
            promise.reject(new AuthenticationErrorImpl(AuthenticationErrorCode.Internal, e.getMessage()));
        }

        return promise;
    }

    @Override
    public PromiseFuture<JSONObject, AuthenticationError> fido2CredentialsOp(
            @NonNull UIHandler uiHandler,
            @Nullable Map<String, Object> clientContext,
            @NonNull PolicyAction policyAction,
            @NonNull Fido2CredentialsOpType operationType,
            @NonNull JSONObject requestOptions) {
        PromiseFuture<JSONObject, AuthenticationError> promise = new PromiseFuture<>();

        // Creates the platform pending intent asynchronously. Success launches Fido2CommActivity
        // with the promise handle, the operation type and the pending intent as extras. On failure
        // the error is forwarded as the rejection and nothing is launched.
        Fido2GMSDataProcessor.createPendingIntent(mContext, operationType, requestOptions)
                .addListener(new ObservableFuture.Listener<PendingIntent, AuthenticationError>() {
            @Override
            public void onComplete(PendingIntent pendingIntent) {
                Log.d(TAG, "FIDO2 Intent created successfully, launching.");

                Intent intent = new Intent(mContext, Fido2CommActivity.class);

                intent.putExtra("completionPromise", CommActivity.registerPromiseForResultCompletion(promise));
                intent.putExtra("CREDS_CREATION_OPTIONS_EXTRA", operationType);
                intent.putExtra("CREDS_REQUEST_OPTIONS_EXTRA", pendingIntent);

                uiHandler.startActivity(intent, StartActivityReason.FidoAuthentication, policyAction, clientContext);
            }

            @Override
            public void onReject(AuthenticationError authenticationError) {
                Log.e(TAG, "Failed to create FIDO2 pending intent");

                promise.reject(authenticationError);
            }
        });

        return promise;
    }

    @Override
    public PromiseFuture<DyadicOperationHandle, AuthenticationError> dyadicEnroll(
            @NonNull String operationId, @NonNull JSONObject challengeObj) {
        Log.d(TAG, "Initiating Dyadic Enroll");

        PromiseFuture<DyadicOperationHandle, AuthenticationError> promise = new PromiseFuture<>();

        // The handle is constructed synchronously. An AuthenticationError from the constructor
        // passes through unchanged, while any other Throwable is logged and replaced by a generic
        // Internal error, including NoClassDefFoundError when the Dyadic library is absent.
        try {
            promise.complete(new DyadicOperationEnrollHandle(mContext, operationId, challengeObj));
        } catch (AuthenticationError authenticationError) {
            promise.reject(authenticationError);
        } catch (Throwable t) {
            Log.e(TAG, "Dyadic enroll creation failed", t);
            promise.reject(new AuthenticationErrorImpl(AuthenticationErrorCode.Internal,
                    "Dyadic enroll creation failed"));
        }

        return promise;
    }

    @Override
    public PromiseFuture<DyadicOperationHandle, AuthenticationError> dyadicSign(
            @NonNull String userId, @NonNull String dataHex) {
        Log.d(TAG, "Initiating Dyadic Sign");

        PromiseFuture<DyadicOperationHandle, AuthenticationError> promise = new PromiseFuture<>();

        // Same pattern as dyadicEnroll. The data hex is decoded first, so if decoding throws, it
        // also ends in the generic Internal rejection.
        try {
            promise.complete(new DyadicOperationSignHandle(userId, mContext,
                    Util.byteArrayFromHexString(dataHex)));
        } catch (AuthenticationError authenticationError) {
            promise.reject(authenticationError);
        } catch (Throwable t) {
            Log.e(TAG, "Dyadic sign creation failed", t);
            promise.reject(new AuthenticationErrorImpl(AuthenticationErrorCode.Internal,
                    "Dyadic sign creation failed"));
        }

        return promise;
    }

    @Override
    public PromiseFuture<DyadicOperationHandle, AuthenticationError> dyadicDelete(
            @NonNull String operationId) {
        Log.d(TAG, "Initiating Dyadic Delete");

        PromiseFuture<DyadicOperationHandle, AuthenticationError> promise = new PromiseFuture<>();

        // Same pattern as dyadicEnroll, with the handle built from the operation id alone.
        try {
            promise.complete(new DyadicOperationDeleteHandle(operationId, mContext));
        } catch (AuthenticationError authenticationError) {
            promise.reject(authenticationError);
        } catch (Throwable t) {
            Log.e(TAG, "Dyadic delete creation failed", t);
            promise.reject(new AuthenticationErrorImpl(AuthenticationErrorCode.Internal,
                    "Dyadic delete creation failed"));
        }

        return promise;
    }

    @Override
    public PromiseFuture<DyadicOperationHandle, AuthenticationError> dyadicRefreshToken(
            @NonNull String operationId) {
        Log.d(TAG, "Initiating Dyadic Refresh");

        PromiseFuture<DyadicOperationHandle, AuthenticationError> promise = new PromiseFuture<>();

        // Same pattern as dyadicEnroll for the token refresh handle.
        try {
            promise.complete(new DyadicOperationRefreshTokenHandle(mContext, operationId));
        } catch (AuthenticationError authenticationError) {
            promise.reject(authenticationError);
        } catch (Throwable t) {
            Log.e(TAG, "Dyadic refresh creation failed", t);
            promise.reject(new AuthenticationErrorImpl(AuthenticationErrorCode.Internal,
                    "Dyadic refresh creation failed"));
        }

        return promise;
    }

    @Override
    public String getString(@Nullable String resourceName, @Nullable String localeCode) {
        if ((resourceName == null) || (resourceName.isEmpty()))
            return "";

        String markupDefaultValue = resourceName;
        int resourceId = mContext.getResources().getIdentifier(resourceName, "string", mContext.getPackageName());

        if (resourceId == 0) {
            return markupDefaultValue;
        }

        if ((localeCode != null ) && (!localeCode.isEmpty())) {
            // Lowercased so that "FR" and "fr" both compare equal to the stored language code.
            localeCode = localeCode.toLowerCase();

            if (localeCode.equals(mCurrentLocale)) {
                // the locale is as configured at init or as previously switched:
                // keep the same resources
                if (mResources == null) {
                    Configuration config = new Configuration(mContext.getResources().getConfiguration());
                    config.setLocale(new Locale(localeCode));
                    mResources = mContext.createConfigurationContext(config).getResources();
                }

                return mResources.getString(resourceId);
            } else if (isLocaleAvailable(localeCode)) {
                // the locale is currently available
                // -> update the configuration context by setting the locale
                Configuration config = new Configuration(mContext.getResources().getConfiguration());
                // Builds a configuration context for the new locale. It is cached together with
                // its code, so later requests for the same code reuse it.
                config.setLocale(new Locale(localeCode));
                Context ctxWithLocale = mContext.createConfigurationContext(config);

                // remember the updated current locale resources and remember its code
                mResources = ctxWithLocale.getResources();
                mCurrentLocale = localeCode;

                return mResources.getString(resourceId);
            } else {
                // no locale resources: return the resource name
                mResources = null;

                return markupDefaultValue;
            }
        }

        // no locale specified: return current resource value
        mResources = mContext.getResources();

        // Without a locale, the cache goes back to the context's resources but mCurrentLocale is
        // left as it was.
        return mResources.getString(resourceId);
    }

    private boolean isLocaleAvailable(String lowercaseLocale) {
        // Performs an exact, case-insensitive comparison against the system asset locale strings,
        // so the requested code must match an entry character for character apart from case.
        boolean localeIsSupported = false;

        String[] locales = Resources.getSystem().getAssets().getLocales();

        for (String localeCode : locales) {
            if (localeCode.toLowerCase().equals(lowercaseLocale)) {
                localeIsSupported = true;

                break;
            }
        }

        return localeIsSupported;
    }

    @Override
    public String getPreferredLocale() {
        // Reports the language of the cached resources, or of the context when an
        // unavailable-locale request has cleared the cache.
        Locale preferredLocale = (mResources != null) ? mResources.getConfiguration().locale :
                mContext.getResources().getConfiguration().locale;

        return preferredLocale.getLanguage();
    }

    @Override
    public String getUIStyles() {
        StringBuilder stringBuilder = new StringBuilder();

        try {
            Resources resources = mContext.getResources();

            int resourceId = mContext.getResources().getIdentifier("ts_styles", "raw", mContext.getPackageName());

            if (resourceId != 0) {
                InputStream rawResource = resources.openRawResource(resourceId);
                InputStreamReader inputStreamReader = new InputStreamReader(rawResource);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String line;

                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } else {
                Log.e(TAG, "ts_styles file not found");
            }
        }
        catch (Exception e) {
            Log.e(TAG, "Failed getUIStyles: " + e.getMessage());
        }

        return stringBuilder.toString();
    }
}
