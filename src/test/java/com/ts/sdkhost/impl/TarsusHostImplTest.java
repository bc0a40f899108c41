package com.ts.sdkhost.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.ts.common.internal.core.encryption.post23.Post23KeyStoreEncryptor;
import com.ts.common.internal.core.logger.Log;
import com.ts.mobile.sdk.CollectorType;
import com.ts.mobile.sdk.LogLevel;
import com.ts.mobile.sdk.util.ObservableFuture;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.sdkhost.AsyncHostInformationKey;
import com.ts.mobile.sdkhost.HostInformationKey;
import com.ts.mobile.sdkhost.KeyBiometricProtectionMode;
import com.ts.mobile.sdkhost.KeyClass;
import com.ts.mobile.tarsus.TarsusEngine;
import com.ts.sdk.R;
import com.ts.stubs.keystore.AndroidKeyStoreProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class TarsusHostImplTest {
    private Context context;

    @Before
    public void setUp() {
        AndroidKeyStoreProvider.install();
        context = RuntimeEnvironment.getApplication();
    }

    /** the host as TarsusEngine.createSdkInstance builds it */
    static TarsusHostImpl host(Context context) {
        return new TarsusHostImpl(context, new TarsusEngine(context));
    }

    /** runs the main looper until the promise is settled (the transport and Play services settle theirs there) */
    public static <V, E> PromiseFuture<V, E> settle(PromiseFuture<V, E> future) {
        AtomicBoolean settled = new AtomicBoolean();
        future.addListener(new ObservableFuture.Listener<V, E>() {
            @Override public void onComplete(V value) { settled.set(true); }
            @Override public void onReject(E error) { settled.set(true); }
        });
        ShadowPausedLooper mainLooper = Shadow.extract(Looper.getMainLooper());
        for (int i = 0; i < 600 && !settled.get(); i++) {
            mainLooper.poll(50);
            mainLooper.idle();
        }
        assertTrue(settled.get());
        return future;
    }

    @Test
    public void storageKeysPersistAndSessionKeysDoNot() throws Exception {
        TarsusHostImpl host = host(context);
        host.writeStorageKey("users", new JSONObject("{\"length\":0}"));
        host.writeSessionStorageKey("session", new JSONObject("{\"token\":\"t1\"}"));
        assertEquals("t1", host.readSessionStorageKey("session").getString("token"));

        TarsusHostImpl restarted = host(context);
        assertEquals(0, restarted.readStorageKey("users").getInt("length"));
        assertNull(restarted.readSessionStorageKey("session"));
        assertEquals(0, restarted.readStorageKey("session").length());

        restarted.deleteStorageKey("users");
        host.deleteSessionStorageKey("session");
        assertEquals(0, host(context).readStorageKey("users").length());
        assertNull(host.readSessionStorageKey("session"));
    }

    // the legacy per user preferences move into the storage; the PIN's key alias stays reachable
    @Test
    public void legacyUserDataIsMigrated() throws Exception {
        byte[] aliasKey = new byte[16];
        aliasKey[0] = 7;
        String encAlias = new Post23KeyStoreEncryptor(context).encryptAES("pinkey".getBytes("UTF-8"), new SecretKeySpec(aliasKey, "AES"), false);
        context.getSharedPreferences("com.ts.prefs.global", Context.MODE_PRIVATE).edit()
                .putStringSet(".pref.known_usernames", Set.of("u1", "u2")).commit();
        context.getSharedPreferences("com.ts.prefs.user.u1", Context.MODE_PRIVATE).edit()
                .putString("device_id", "d1").putBoolean("bound", true)
                .putString(".pref.finger.signature_alias", "fp1")
                .putString("auth.key.pin.enc_alias", encAlias)
                .putString("auth.key.pin.salt", Base64.getEncoder().encodeToString(new byte[] {1, 2})).commit();
        context.getSharedPreferences("com.ts.prefs.user.u2", Context.MODE_PRIVATE).edit()
                .putString("device_id", "d2").putBoolean("bound", false).commit();

        TarsusHostImpl host = host(context);

        JSONObject users = host.readStorageKey("users");
        assertEquals(2, users.getInt("length"));
        JSONObject u1 = users.getJSONObject("0").getString("user_id").equals("u1") ? users.getJSONObject("0") : users.getJSONObject("1");
        JSONObject u2 = users.getJSONObject("0") == u1 ? users.getJSONObject("1") : users.getJSONObject("0");
        assertEquals("d1", u1.getString("device_id"));
        assertTrue(u1.getBoolean("device_bound"));
        assertFalse(u2.getBoolean("device_bound"));
        assertFalse(u2.has("device_id"));

        JSONObject enrollments = host.readStorageKey("per_user.u1.local_enrollments");
        assertEquals("fp1", enrollments.getJSONObject("fingerprint").getString("salt"));
        assertEquals("v1", enrollments.getJSONObject("fingerprint").getString("version"));
        assertEquals("0102", enrollments.getJSONObject("pin").getString("salt"));
        assertEquals("v0", enrollments.getJSONObject("pin").getString("version"));
        assertEquals(0, host.readStorageKey("per_user.u2.local_enrollments").length());
        assertTrue(context.getSharedPreferences("com.ts.prefs.user.u1", Context.MODE_PRIVATE).getAll().isEmpty());

        // the engine's tag of the PIN key finds the legacy key through the migrated alias; the pattern has none
        settle(host.generateKeyPair("u1.pinkey", KeyClass.StdSigningKey, KeyBiometricProtectionMode.None, false)).get();
        String keyAlias = Base64.getEncoder().encodeToString(aliasKey);
        assertEquals("u1.pinkey", host.getKeyPair("per_user.u1.local_auth_keys.pin.v0." + keyAlias,
                KeyClass.StdSigningKey, KeyBiometricProtectionMode.None).getTag());
        assertNull(host.getKeyPair("per_user.u1.local_auth_keys.pattern.v0." + keyAlias,
                KeyClass.StdSigningKey, KeyBiometricProtectionMode.None));
    }

    @Test
    public void hostInformationLocaleAndStrings() throws Exception {
        TarsusHostImpl host = host(context);
        assertEquals("android", host.queryHostInfo(HostInformationKey.Platform));
        assertEquals("6.1.5 (10122)", host.queryHostInfo(HostInformationKey.Version));
        assertEquals("true", host.queryHostInfo(HostInformationKey.DyadicPresent));
        assertEquals("19", host.queryHostInfo(HostInformationKey.HostProvidedFeatures));
        assertEquals("false", host.queryHostInfo(HostInformationKey.DevicePersistenceMode)); // not handled
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, false);
        assertEquals("false", host.queryHostInfo(HostInformationKey.ImageAcquitisionSupported));
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        assertEquals("true", host.queryHostInfo(HostInformationKey.ImageAcquitisionSupported));
        // Play services cannot answer here: the platform authenticator counts as absent
        assertEquals("false", settle(host.queryAsyncHostInfo(AsyncHostInformationKey.Fido2UserVerifyingPlatformAuthenticatorAvailable)).get());

        assertEquals("en", host.getPreferredLocale());
        String name = context.getResources().getResourceEntryName(R.string._TS_biometric_prompt_title);
        assertEquals("Biometric authentication", host.getString(name, null));
        assertEquals("Biometric authentication", host.getString(name, "EN"));
        assertEquals(name, host.getString(name, "xx")); // no such locale: the name stands
        assertEquals("no_such_string", host.getString("no_such_string", null));
    }

    @Test
    public void randomTimeDelaysAndLogging() throws Exception {
        TarsusHostImpl host = host(context);
        String random = host.generateRandomHexString(32);
        assertTrue(random.matches("[0-9a-f]{32}"));
        assertNotEquals(random, host.generateRandomHexString(32));

        long before = System.currentTimeMillis();
        long now = host.getCurrentTime().getTimeInMillis();
        assertTrue(now >= before && now <= System.currentTimeMillis());

        PromiseFuture<Calendar, ?> delayed = host.createDelayedPromise(500);
        ShadowPausedLooper mainLooper = Shadow.extract(Looper.getMainLooper());
        mainLooper.idleFor(Duration.ofMillis(499));
        assertFalse(delayed.isDone());
        mainLooper.idleFor(Duration.ofMillis(1));
        assertTrue(delayed.isDone());

        host.setLogLevel(LogLevel.Warning);
        assertEquals(2, Log.getLogLevel());
        host.setLogLevel(LogLevel.Critical);
        assertEquals(1, Log.getLogLevel());
        host.setLogLevel(LogLevel.Off);
        assertEquals(0, Log.getLogLevel());

        List<String> lines = new ArrayList<>();
        host.setExternalLogger((level, tag, message) -> {
            if (tag.equals("journey")) {
                lines.add(level + " " + message);
            }
        });
        host.log(LogLevel.Info, "journey", "step 1");
        host.log(LogLevel.Critical, "journey", "failed");
        host.log(LogLevel.Off, "journey", "never"); // Off is no level to log at
        Log.w("journey", "careful", new IllegalStateException("x"));
        assertEquals(List.of("Info step 1", "Error failed", "Warning careful(java.lang.IllegalStateException: x)"), lines);
    }

    @Test
    public void onlyTheEnabledCollectorsAreCollected() throws Exception {
        TarsusHostImpl host = host(context);
        // initialize enables the collectors, then refuses at the XMA check (no vendor certificate here)
        settle(host.initialize(List.of(CollectorType.DeviceDetails, CollectorType.Software)));

        JSONObject result = settle(host.promiseCollectionResult(null)).get().toJson();

        JSONObject content = result.getJSONObject("content");
        assertTrue(content.has("device_details"));
        assertTrue(content.has("installed_packages"));
        assertFalse(content.has("contacts"));
        assertFalse(content.has("accounts"));
        assertNotNull(result.getJSONObject("metadata"));
    }
}
