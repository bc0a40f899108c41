package com.ts.common.internal.core.collection.impl;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;

import com.ts.common.api.core.collection.Collector;
import com.ts.common.api.core.collection.CollectorRegistry;
import com.ts.common.api.core.collection.Information;
import com.ts.common.internal.core.logger.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Collects the accounts registered on the device.
 */
public class AccountsCollector extends CollectorBase {
    private static final String TAG = Log.getLogTag(AccountsCollector.class);

    private static final String NAME_KEY = "name";
    private static final String TYPE_KEY = "type";

    private AccountManager mAccountManager;

    private static class AccountDetails extends Collectable {
        public AccountDetails(String name, String type) {
            super();
            put(NAME_KEY, name);
            put(TYPE_KEY, type);
        }
    }

    @Inject
    public AccountsCollector(AccountManager am) {
        mAccountManager = am;
    }

    @Override
    public String[] getRequiredPermissions() {
        return new String[] { Manifest.permission.GET_ACCOUNTS };
    }

    @Override
    public boolean update(Information info, Collector.CollectorCallback callback, Map<String, Object> updateResources) {
        List<AccountDetails> accounts = new ArrayList<>();
        for (Account account : mAccountManager.getAccounts()) {
            accounts.add(new AccountDetails(account.name, account.type));
        }
        info.putList(getID(), accounts);

        Log.d(TAG, "accounts collection done: " + accounts.size());
        return true;
    }

    @Override
    public String toString() {
        return AccountsCollector.class.getSimpleName();
    }

    @Override
    public String getID() {
        return CollectorRegistry.ACCOUNTS;
    }
}
