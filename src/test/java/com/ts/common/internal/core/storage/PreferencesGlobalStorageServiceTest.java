package com.ts.common.internal.core.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Base64;

import com.ts.common.api.core.encryption.Encryptor;
import com.ts.common.internal.core.encryption.post23.Post23KeyStoreEncryptor;
import com.ts.stubs.keystore.AndroidKeyStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesGlobalStorageServiceTest
{
    private static final String PREFS = "com.ts.prefs.global";
    private static final String RECORD = ".pref.master.v1";

    private Context context;
    private Encryptor encryptor;

    @Before
    public void setUp()
    {
        AndroidKeyStoreProvider.install();
        context = RuntimeEnvironment.getApplication();
        encryptor = new Post23KeyStoreEncryptor(context);
        encryptor.generateMasterKeyIfNeeded();
    }

    private SharedPreferences prefs()
    {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Test
    public void keysAreKeptEncryptedWithTheMasterKeyAndReadBack()
    {
        PreferencesGlobalStorageService storage = new PreferencesGlobalStorageService(context, encryptor);
        storage.writeString("users", "{\"length\":1}");
        storage.writeString("device_id", "d-1");
        storage.removeString("device_id");

        String record = prefs().getString(RECORD, null);
        assertNotNull(record);
        assertFalse(record.contains("users"));

        PreferencesGlobalStorageService reopened = new PreferencesGlobalStorageService(context, new Post23KeyStoreEncryptor(context));
        assertEquals("{\"length\":1}", reopened.readString("users"));
        assertNull(reopened.readString("device_id"));
    }

    @Test
    public void legacyPlainPreferencesMoveIntoTheEncryptedRecord()
    {
        prefs().edit().putString("compat.per_user.u1.local_auth_keys.pin.enc_alias", "alias").commit();

        PreferencesGlobalStorageService storage = new PreferencesGlobalStorageService(context, encryptor);

        assertEquals("alias", storage.readString("compat.per_user.u1.local_auth_keys.pin.enc_alias"));
        assertFalse(prefs().contains("compat.per_user.u1.local_auth_keys.pin.enc_alias"));
        assertTrue(prefs().contains(RECORD));
    }

    @Test
    public void aRecordThatDoesNotDecryptIsCleared()
    {
        new PreferencesGlobalStorageService(context, encryptor).writeString("users", "{}");
        byte[] record = Base64.getDecoder().decode(prefs().getString(RECORD, null));
        // flip a bit of the cipher text: the GCM tag no longer matches
        record[record.length - 20] ^= 1;
        String tampered = Base64.getEncoder().encodeToString(record);
        prefs().edit().putString(RECORD, tampered).commit();

        PreferencesGlobalStorageService storage = new PreferencesGlobalStorageService(context, encryptor);

        assertNull(storage.readString("users"));
        assertFalse(prefs().contains(RECORD));
    }
}
