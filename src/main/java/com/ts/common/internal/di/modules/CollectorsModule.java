package com.ts.common.internal.di.modules;

import com.ts.common.api.core.collection.CollectionAPI;
import com.ts.common.api.core.collection.Collector;
import com.ts.common.internal.core.collection.CollectionAPIImpl;
import com.ts.common.internal.core.collection.impl.AccountsCollector;
import com.ts.common.internal.core.collection.impl.AppPermissionsCollector;
import com.ts.common.internal.core.collection.impl.BluetoothDevicesCollector;
import com.ts.common.internal.core.collection.impl.ContactsCollector;
import com.ts.common.internal.core.collection.impl.DeviceDetailsCollector;
import com.ts.common.internal.core.collection.impl.ExternalSDKDetailsCollector;
import com.ts.common.internal.core.collection.impl.HWAuthenticatorsCollector;
import com.ts.common.internal.core.collection.impl.LocationCollector;
import com.ts.common.internal.core.collection.impl.OwnerDetailsCollector;
import com.ts.common.internal.core.collection.impl.PackagesCollector;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@dagger.Module
public class CollectorsModule {

    @Provides @Named("accounts")
    @Singleton
    Collector provideAccountsCollector(AccountsCollector accountsCollector) {
        return accountsCollector;
    }

    @Provides @Named("app_permissions")
    @Singleton
    Collector provideAppPermissionsCollector(AppPermissionsCollector appPermissionsCollector) {
        return appPermissionsCollector;
    }

    @Provides @Named("bt_accessories")
    @Singleton
    Collector provideBTDevicesCollector(BluetoothDevicesCollector bluetoothDevicesCollector) {
        return bluetoothDevicesCollector;
    }

    @Provides
    @Singleton
    CollectionAPI provideCollectionApi(CollectionAPIImpl collectionAPI) {
        return collectionAPI;
    }

    @Provides @Named("contacts")
    @Singleton
    Collector provideContactsCollector(ContactsCollector contactsCollector) {
        return contactsCollector;
    }

    @Provides @Named("device_details")
    @Singleton
    Collector provideDeviceDetailsCollector(DeviceDetailsCollector deviceDetailsCollector) {
        return deviceDetailsCollector;
    }

    @Provides @Named("external_sdk_details")
    @Singleton
    Collector provideExternalSDKDetailsCollector(ExternalSDKDetailsCollector externalSDKDetailsCollector) {
        return externalSDKDetailsCollector;
    }

    @Provides @Named("hw_authenticators")
    @Singleton
    Collector provideHWAuthenticatorsCollector(HWAuthenticatorsCollector hwAuthenticatorsCollector) {
        return hwAuthenticatorsCollector;
    }

    @Provides @Named("location")
    @Singleton
    Collector provideLocationCollector(LocationCollector locationCollector) {
        return locationCollector;
    }

    @Provides @Named("owner_details")
    @Singleton
    Collector provideOwnerDetailsCollector(OwnerDetailsCollector ownerDetailsCollector) {
        return ownerDetailsCollector;
    }

    /**
     * The key is "installed_packages", not "packages". Consumers must match this exact string.
     */
    @Provides @Named("installed_packages")
    @Singleton
    Collector providePackagesCollector(PackagesCollector packagesCollector) {
        return packagesCollector;
    }
}
