/*
 * Keeps string values and a set of known user names in a preferences store named "global", through
 * the PreferencesStorage base. When constructed with an empty store, it first calls migrate with
 * an older store name, then caches the last logged user name as the pending one. When the stored
 * set of known user names is empty, it rebuilds the set by scanning the app's shared_prefs
 * directory for per-user stores whose "bound" flag is true, and saves the result when any are
 * found.
 */
package com.ts.common.internal.core.storage;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ts.common.api.core.common.PreferencesStorage;
import com.ts.common.api.core.storage.GlobalStorageService;
import com.ts.common.internal.core.logger.Log;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

@Deprecated
public class LegacyPreferencesGlobalStorageService extends PreferencesStorage implements GlobalStorageService {

    private static final String PREFS_GLOBAL_FILE_NAME = "global";
    private static final String PREFS_GLOBAL_OLD_FILE_NAME = "com.ts.common.internal.core.storage.PreferencesGlobalStorageService";
    private static final String PREF_LAST_USERNAME = ".pref.last_username";
    private static final String PREF_KNOWN_USERNAMES = ".pref.known_usernames";
    private static final String TAG = Log.getLogTag(LegacyPreferencesGlobalStorageService.class);
    private String mPendingUsername;

    @Inject
    public LegacyPreferencesGlobalStorageService(@NonNull Context context) {
        super(context, PREFS_GLOBAL_FILE_NAME);
        // Migration from the older name runs only while the new store has no entries, so any write
        // made earlier skips it.
        if (isEmpty()) {
            migrate(PREFS_GLOBAL_OLD_FILE_NAME);
        }
        mPendingUsername = getLastLoggedUsername();
    }

    @Override
    public void clearAll() {
        // The pending name is dropped as well, so it does not outlive the cleared store.
        clearAllPrefs();
        mPendingUsername = null;
    }

    public Map<String, ?> getAll() {
        return getPreferences().getAll();
    }

    public String getLastLoggedUsername() {
        return getStringPref(PREF_LAST_USERNAME);
    }

    public void setCurrentUsername(String username) {
        mPendingUsername = username;
    }

    @NonNull
    public Set<String> getKnownUsernames() {
        Set<String> knownUserNames = getStringSetPref(PREF_KNOWN_USERNAMES);
        // An empty scan result is not saved, so the directory scan repeats on each call until at
        // least one bound user is found.
        if (knownUserNames.isEmpty()) {
            Log.d(TAG, "No known usernames in preferences, checking individual files");
            // If we have no known users, check User Prefs files
            knownUserNames = getLegacyKnownUsernames();
            if (!knownUserNames.isEmpty()) {
                // Save prefs s.t. we don't have to check individual files in the future...
                setStringSetPref(PREF_KNOWN_USERNAMES, knownUserNames);
            }
        }
        return knownUserNames;
    }

    @Override
    public void writeString(@NonNull String key, @NonNull String value) {
        setStringPref(key, value);
    }

    @Override
    public String readString(@NonNull String key) {
        return getStringPref(key);
    }

    @Override
    public void removeString(@NonNull String key) {
        removeStringPref(key);
    }

    public void removeKnownUsername(String username) {
        Set<String> knownUserNames = getStringSetPref(PREF_KNOWN_USERNAMES);
        // The set is written back only when the name was present, so removing an unknown name
        // writes nothing.
        if (knownUserNames.contains(username)) {
            knownUserNames.remove(username);
            setStringSetPref(PREF_KNOWN_USERNAMES, knownUserNames);
        }
    }

    private Set<String> getLegacyKnownUsernames() {
        Set<String> knownUserNames = new HashSet<>();
        // Each file name is stripped of ".xml" and then of the "com.ts.prefs.user." prefix. For
        // example, "com.ts.prefs.user.u1.xml" becomes "u1". Names without the prefix are still
        // checked, so "global.xml" becomes "global".
        File sharedPrefsDir = new File(mContext.getApplicationInfo().dataDir, "shared_prefs");
        if (sharedPrefsDir.exists() && sharedPrefsDir.isDirectory()) {
            String[] children = sharedPrefsDir.list();
            for (String suspect : children) {
                Log.d(TAG, "Inspecting preferences file " + suspect);
                if (suspect.endsWith(".xml")) {
                    suspect = suspect.substring(0, suspect.length() - ".xml".length());
                    Log.d(TAG, "Suspect ends with xml, normalized to " + suspect);
                }
                if (suspect.startsWith("com.ts.prefs.user.")) {
                    suspect = suspect.substring("com.ts.prefs.user.".length(), suspect.length());
                    Log.d(TAG, "Suspect starts with prefix, normalized to " + suspect);
                }

                // The stripped name is opened as a preferences store. It is counted only if its
                // "bound" flag is true, and a missing flag counts as false.
                Boolean isBoundSuspect = mContext.getSharedPreferences(suspect, Context.MODE_PRIVATE).getBoolean("bound", false);
                if (isBoundSuspect) {
                    Log.d(TAG, "Suspect is a bound user: " + suspect);
                    knownUserNames.add(suspect);
                }
            }
        }
        return knownUserNames;
    }
}
