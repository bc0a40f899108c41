package com.ts.common.internal.core.collection;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.ts.common.api.core.collection.CollectionAPI;
import com.ts.common.api.core.collection.Collector;
import com.ts.common.api.core.collection.CollectorRegistry;
import com.ts.common.api.core.collection.Information;
import com.ts.common.internal.core.collection.impl.CollectorBase;
import com.ts.common.internal.core.logger.Log;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

/**
 * Runs the registered collectors into one {@link Information} and hands it over when the last of them is done.
 */
public class CollectionAPIImpl extends CollectionAPI {
    private static final String TAG = Log.getLogTag(CollectionAPIImpl.class);

    // version of the layout of the collected data
    private static final int SCHEME_VERSION = 1;

    private final Context mContext;
    private final Map<String, Provider<Collector>> mCollectors = new LinkedHashMap<>();

    @Inject
    public CollectionAPIImpl(Context context,
                             @Named("device_details") Provider<Collector> deviceDetailsCollector,
                             @Named("contacts") Provider<Collector> contactsCollector,
                             @Named("accounts") Provider<Collector> accountsCollector,
                             @Named("location") Provider<Collector> locationCollector,
                             @Named("owner_details") Provider<Collector> ownerDetailsCollector,
                             @Named("installed_packages") Provider<Collector> packagesCollector,
                             @Named("bt_accessories") Provider<Collector> btDevicesCollector,
                             @Named("external_sdk_details") Provider<Collector> externalSDKDetailsCollector,
                             @Named("hw_authenticators") Provider<Collector> hwAuthenticatorsCollector,
                             @Named("app_permissions") Provider<Collector> appPermissionsCollector) {
        mContext = context;
        mCollectors.put(CollectorRegistry.DEVICE_DETAILS, deviceDetailsCollector);
        mCollectors.put(CollectorRegistry.CONTACTS, contactsCollector);
        mCollectors.put(CollectorRegistry.ACCOUNTS, accountsCollector);
        mCollectors.put(CollectorRegistry.LOCATION, locationCollector);
        mCollectors.put(CollectorRegistry.OWNER_DETAILS, ownerDetailsCollector);
        mCollectors.put(CollectorRegistry.PACKAGES, packagesCollector);
        mCollectors.put(CollectorRegistry.BT_DEVICES, btDevicesCollector);
        mCollectors.put(CollectorRegistry.EXTERNAL_SDK_DETAILS, externalSDKDetailsCollector);
        mCollectors.put(CollectorRegistry.HW_AUTHENTICATORS, hwAuthenticatorsCollector);
        mCollectors.put(CollectorRegistry.APP_PERMISSIONS, appPermissionsCollector);
    }

    @Override
    public void collectAllData(CollectionCallback callback, Map<String, Object> bundle) {
        List<String> enabled = getEnabledCollectorsIDs();
        collectData(callback, bundle, enabled.toArray(new String[0]));
    }

    @Override
    public void collectData(CollectionCallback callback, Map<String, Object> bundle, String... collectorIds) {
        Information information = new Information(SCHEME_VERSION);
        information.setTimestamp();
        information.setBuildVersion();

        Collection collection = new Collection(information, callback);

        for (String id : collectorIds) {
            Provider<Collector> provider = mCollectors.get(id);
            if (provider == null) {
                // e.g. "country", which the location collector serves
                Log.d(TAG, "No collector of its own for " + id);
                continue;
            }

            Collector collector = provider.get();
            if (!hasRequiredPermissions(collector)) {
                Log.d(TAG, "Missing permission for " + id + ", skipping it");
                information.put(id, CollectorBase.ENABLED_KEY, false);
                continue;
            }

            collection.started(collector);
            if (collector.update(information, collection, bundle)) {
                collection.updateDone(collector);
            }
        }

        collection.allStarted();
    }

    private boolean hasRequiredPermissions(Collector collector) {
        if (collector instanceof CollectorBase) {
            for (String permission : ((CollectorBase) collector).getRequiredPermissions()) {
                if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * One run of collectors: completes when every collector started is done.
     */
    private static class Collection implements Collector.CollectorCallback {
        private final Information        mInformation;
        private final CollectionCallback mCallback;
        private final Set<Collector>     mPending = new HashSet<>();
        private boolean                  mAllStarted;

        Collection(Information information, CollectionCallback callback) {
            mInformation = information;
            mCallback = callback;
        }

        synchronized void started(Collector collector) {
            mPending.add(collector);
        }

        void allStarted() {
            synchronized (this) {
                mAllStarted = true;
                if (!mPending.isEmpty()) {
                    return;
                }
            }
            complete();
        }

        @Override
        public void updateDone(Collector collector) {
            synchronized (this) {
                if (!mPending.remove(collector) || !mPending.isEmpty() || !mAllStarted) {
                    return;
                }
            }
            complete();
        }

        private void complete() {
            Log.d(TAG, "Collection complete");
            mCallback.collectionComplete(mInformation);
        }
    }
}
