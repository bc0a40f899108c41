package com.ts.common.internal.core.collection.impl;

import android.Manifest;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.ts.common.api.core.collection.Collector;
import com.ts.common.api.core.collection.CollectorRegistry;
import com.ts.common.api.core.collection.Information;
import com.ts.common.internal.core.logger.Log;

import java.util.Map;

import javax.inject.Inject;

/**
 * Collects the size of the device's address book.
 */
public class ContactsCollector extends CollectorBase {
    private static final String TAG = Log.getLogTag(ContactsCollector.class);

    private static final String COUNT_KEY         = "count";
    private static final String WITH_PHONE_KEY    = "with_phone_number";

    private ContentResolver mContentResolver;

    @Inject
    public ContactsCollector(ContentResolver cr) {
        mContentResolver = cr;
    }

    @Override
    public String[] getRequiredPermissions() {
        return new String[] { Manifest.permission.READ_CONTACTS };
    }

    @Override
    public boolean update(Information info, Collector.CollectorCallback callback, Map<String, Object> updateResources) {
        int count = 0;
        int withPhone = 0;

        Cursor cursor = mContentResolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[] { ContactsContract.Contacts.HAS_PHONE_NUMBER }, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    count++;
                    if (cursor.getInt(0) > 0) {
                        withPhone++;
                    }
                }
            } finally {
                cursor.close();
            }
        }

        info.put(getID(), COUNT_KEY, count);
        info.put(getID(), WITH_PHONE_KEY, withPhone);

        Log.d(TAG, "contacts collection done: " + count);
        return true;
    }

    @Override
    public String toString() {
        return ContactsCollector.class.getSimpleName();
    }

    @Override
    public String getID() {
        return CollectorRegistry.CONTACTS;
    }
}
