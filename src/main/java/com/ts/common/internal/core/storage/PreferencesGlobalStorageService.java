/*
 * Global string key-value store that keeps all entries in one in-memory JSONObject. The record is
 * saved as a single encrypted preference, ".pref.master.v1", in the "global" store. The
 * constructor first migrates: if that entry is absent, it copies every legacy entry into a new
 * record, encrypts and saves it, then removes the legacy keys. It then decrypts and parses the
 * entry. Each write or remove re-serializes and re-encrypts the whole record under a shared lock.
 * If decryption throws MasterKeyException, the store is cleared to empty.
 */
package com.ts.common.internal.core.storage;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ts.common.api.core.common.PreferencesStorage;
import com.ts.common.api.core.encryption.Encryptor;
import com.ts.common.api.core.encryption.MasterKeyException;
import com.ts.common.api.core.storage.GlobalStorageService;
import com.ts.common.internal.core.logger.Log;

import java.nio.charset.Charset;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferencesGlobalStorageService extends PreferencesStorage implements GlobalStorageService {

    private static final String PREFS_GLOBAL_FILE_NAME = "global";
    private static final String PREF_MASTER_RECORD = ".pref.master.v1";

    /**
     * The lock is static, so all instances serialize against each other even though each holds its
     * own record.
     */
    private static final Object lock = new Object();
    private Encryptor mEncryptor;

    private JSONObject mMasterRecord;

    private static final String TAG = Log.getLogTag(PreferencesGlobalStorageService.class);

    @Inject
    public PreferencesGlobalStorageService(@NonNull Context context, @NonNull Encryptor encryptor) {
        super(context, PREFS_GLOBAL_FILE_NAME);
        mEncryptor = encryptor;
        migrateToSecuredIfNeeded();
        readMasterRecord();
    }

    @Override
    public void clearAll() {
        // The in-memory record is reset as well, so later reads return null instead of stale
        // values.
        mMasterRecord = new JSONObject();
        clearAllPrefs();
    }

    @SuppressWarnings("WeakerAccess")
    @Override
    public void writeString(@NonNull String key, @NonNull String value) {
        synchronized (lock) {
            try {
                // The change is applied in memory first, then flush persists the whole record. A
                // JSONException is rethrown unchecked.
                mMasterRecord.put(key, value);
            } catch (JSONException e) {
                Log.e(TAG, "Failed to store value for key: " + key, e);
                throw new RuntimeException("Failed to store value for key: " + key, e);
            }
            flush();
        }
    }

    @SuppressWarnings("WeakerAccess")
    @Override
    public String readString(@NonNull String key) {
        synchronized (lock) {
            // A missing key returns null. Non-string values, such as those copied from the legacy
            // store, come back in string form.
            return mMasterRecord.optString(key, null);
        }
    }

    @SuppressWarnings("WeakerAccess")
    @Override
    public void removeString(@NonNull String key) {
        synchronized (lock) {
            mMasterRecord.remove(key);
            flush();
        }
    }

    private void readMasterRecord() {
        try {
            String maybeEncryptedString = getStringPref(PREF_MASTER_RECORD);
            // The decrypted bytes are decoded as UTF-8 JSON text. This relies on the migration
            // step having already written the entry.
            String plaintext = new String(mEncryptor.decryptWithMasterKey(maybeEncryptedString), Charset.forName("UTF-8"));
            mMasterRecord = new JSONObject(plaintext);
        } catch (JSONException e) {
            Log.e(TAG, "failed to read storage", e);
            throw new RuntimeException("failed to read storage", e);
        } catch (MasterKeyException e) {
            Log.e(TAG, "failed to decrypt storage, clearing", e);
            // The service is left working with an empty record instead of failing construction.
            clearAll();
        }
    }

    private void flush() {
        String plaintext = mMasterRecord.toString();
        String encryptedAndEncoded = mEncryptor.encryptWithMasterKey(plaintext);
        setStringPref(PREF_MASTER_RECORD, encryptedAndEncoded);
    }

    private void migrateToSecuredIfNeeded() {
        synchronized (lock) {
            // The only trigger is the absence of the encrypted entry. After clearAll wipes the
            // prefs, the next construction migrates from the legacy store again.
            if (!containsPref(PREF_MASTER_RECORD)) {
                Log.d(TAG, "preforming migration to secure storage");
                JSONObject masterRecord = new JSONObject();
                LegacyPreferencesGlobalStorageService oldStorage = new LegacyPreferencesGlobalStorageService(mContext);
                Map<String, ?> all = oldStorage.getAll();
                try {
                    for (Map.Entry<String, ?> entry : all.entrySet()) {
                        masterRecord.put(entry.getKey(), entry.getValue());
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "failed to secure storage", e);
                    throw new RuntimeException("Failed to secure storage", e);
                }
                // The record must be assigned before flush, because flush serializes
                // mMasterRecord. Legacy keys are removed only after the encrypted copy is written,
                // so a failure before that leaves the legacy data intact.
                mMasterRecord = masterRecord;
                flush();
                for (Map.Entry<String, ?> entry : all.entrySet()) {
                    oldStorage.removeString(entry.getKey());
                }
            }
        }
    }
}
