/*
 * Per-user preferences store named "user." plus the user name. It holds a device id, a bound flag,
 * a fingerprint signature alias, an eye-auth public key, and, for each authentication method, an
 * encryption alias and a salt. Method entries are keyed "auth.key." + method name + ".enc_alias"
 * or ".salt".
 */
package com.ts.common.internal.core.storage;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.ts.common.api.core.common.PreferencesStorage;
import com.ts.common.internal.core.web.data.controlflow.authentication.AuthenticationMethodType;

@Deprecated
public class LegacyPreferencesUserStorageService extends PreferencesStorage {
    private static final String PREFS_USER_FILE_NAME_PREFIX = "user.";

    private static final String PREF_NAME_DEVICE_ID = "device_id";
    private static final String PREF_NAME_BOUND = "bound";
    private static final String PREF_AUTH_DATA_ENC_ALIAS = ".enc_alias";
    private static final String PREF_AUTH_DATA_SALT_POSTFIX = ".salt";
    private static final String AUTH_KEY_PREFIX = "auth.key.";

    private static final String PREF_EYEAUTH_PUB_KEY = ".pref.eyeauth.pub_key";
    private static final String PREF_FINGER_AUTH_ALIAS = ".pref.finger.signature_alias";

    private final String mUsername;

    public LegacyPreferencesUserStorageService(@NonNull Context context, @NonNull String username) {
        // For example, user name "u1" opens store "user.u1". When that store is empty, migrate is
        // called with the plain user name.
        super(context, PREFS_USER_FILE_NAME_PREFIX + username);
        if (isEmpty()) {
            migrate(username);
        }
        this.mUsername = username;
    }

    public void clearAll() {
        clearAllPrefs();
    }

    public String getUser() {
        return mUsername;
    }

    public String getDeviceId() {
        return getStringPref(PREF_NAME_DEVICE_ID);
    }

    /**
     * Both entries are needed. A method with an alias but no salt reports no data.
     */
    public boolean hasAuthData(AuthenticationMethodType method) {
        String encryptionAlias = getStringPref(getEncAliasPrefName(method));
        String salt = getStringPref(getSaltPrefName(method));

        // presence of both the enc alias and salt provide the condition for
        // retrieving encrypted auth data
        return (encryptionAlias != null) && (salt != null);
    }

    /**
     * The salt is stored as Base64 without line wraps. Call this only after hasAuthData confirms
     * the salt exists, since it decodes whatever value is read.
     */
    public byte[] getStoredSalt(AuthenticationMethodType method) {
        return Base64.decode(getStringPref(getSaltPrefName(method)), Base64.NO_WRAP);
    }

    public String getEncAlias(AuthenticationMethodType method) {
        return getStringPref(getEncAliasPrefName(method));
    }

    public boolean isBound() {
        return getBoolPref(PREF_NAME_BOUND);
    }

    public String getFingerprintSignatureAlias() {
        return getStringPref(PREF_FINGER_AUTH_ALIAS);
    }

    public void setEyeAuthPublicKey(String pubKey) {
        setStringPref(PREF_EYEAUTH_PUB_KEY, pubKey);
    }

    public String getEyeAuthPublicKey() {
        return getStringPref(PREF_EYEAUTH_PUB_KEY);
    }

    /**
     * If methodName() returns "m", the key is "auth.key.m.enc_alias", and the salt key below is
     * "auth.key.m.salt".
     */
    private static String getEncAliasPrefName(AuthenticationMethodType method) {
        return AUTH_KEY_PREFIX + method.methodName() + PREF_AUTH_DATA_ENC_ALIAS;
    }

    private static String getSaltPrefName(AuthenticationMethodType method) {
        return AUTH_KEY_PREFIX + method.methodName() + PREF_AUTH_DATA_SALT_POSTFIX;
    }
}
