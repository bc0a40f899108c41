package com.ts.common.internal.core.collection.impl;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.ts.common.api.core.collection.Collector;
import com.ts.common.api.core.collection.CollectorRegistry;
import com.ts.common.api.core.collection.Information;
import com.ts.common.internal.core.logger.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Collects the device owner's name, from the owner's profile, and e-mail addresses, from the Google accounts.
 */
public class OwnerDetailsCollector extends CollectorBase {
    private static final String TAG = Log.getLogTag(OwnerDetailsCollector.class);

    private static final String NAME_KEY           = "name";
    private static final String EMAILS_KEY         = "emails";
    private static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    private AccountManager  mAccountManager;
    private ContentResolver mContentResolver;

    @Inject
    public OwnerDetailsCollector(AccountManager am, ContentResolver cr) {
        mAccountManager = am;
        mContentResolver = cr;
    }

    @Override
    public String[] getRequiredPermissions() {
        return new String[] { Manifest.permission.READ_CONTACTS, Manifest.permission.GET_ACCOUNTS };
    }

    @Override
    public boolean update(Information info, Collector.CollectorCallback callback, Map<String, Object> updateResources) {
        info.putIfNotNullOrEmpty(getID(), NAME_KEY, getProfileName());

        List<String> emails = new ArrayList<>();
        for (Account account : mAccountManager.getAccountsByType(GOOGLE_ACCOUNT_TYPE)) {
            emails.add(account.name);
        }
        info.put(getID(), EMAILS_KEY, emails);

        Log.d(TAG, "owner details collection done");
        return true;
    }

    private String getProfileName() {
        Cursor cursor = mContentResolver.query(ContactsContract.Profile.CONTENT_URI,
                new String[] { ContactsContract.Profile.DISPLAY_NAME }, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public String toString() {
        return OwnerDetailsCollector.class.getSimpleName();
    }

    @Override
    public String getID() {
        return CollectorRegistry.OWNER_DETAILS;
    }
}
