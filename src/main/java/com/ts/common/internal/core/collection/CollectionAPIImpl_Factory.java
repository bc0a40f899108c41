package com.ts.common.internal.core.collection;

import android.content.Context;

import com.ts.common.api.core.collection.Collector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectionAPIImpl_Factory implements Factory<CollectionAPIImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<Collector> deviceDetailsCollectorProvider;

  private final Provider<Collector> contactsCollectorProvider;

  private final Provider<Collector> accountsCollectorProvider;

  private final Provider<Collector> locationCollectorProvider;

  private final Provider<Collector> ownerDetailsCollectorProvider;

  private final Provider<Collector> packagesCollectorProvider;

  private final Provider<Collector> btDevicesCollectorProvider;

  private final Provider<Collector> externalSDKDetailsCollectorProvider;

  private final Provider<Collector> hwAuthenticatorsCollectorProvider;

  private final Provider<Collector> appPermissionsCollectorProvider;

  public CollectionAPIImpl_Factory(Provider<Context> contextProvider,
      Provider<Collector> deviceDetailsCollectorProvider,
      Provider<Collector> contactsCollectorProvider,
      Provider<Collector> accountsCollectorProvider,
      Provider<Collector> locationCollectorProvider,
      Provider<Collector> ownerDetailsCollectorProvider,
      Provider<Collector> packagesCollectorProvider,
      Provider<Collector> btDevicesCollectorProvider,
      Provider<Collector> externalSDKDetailsCollectorProvider,
      Provider<Collector> hwAuthenticatorsCollectorProvider,
      Provider<Collector> appPermissionsCollectorProvider) {
    this.contextProvider = contextProvider;
    this.deviceDetailsCollectorProvider = deviceDetailsCollectorProvider;
    this.contactsCollectorProvider = contactsCollectorProvider;
    this.accountsCollectorProvider = accountsCollectorProvider;
    this.locationCollectorProvider = locationCollectorProvider;
    this.ownerDetailsCollectorProvider = ownerDetailsCollectorProvider;
    this.packagesCollectorProvider = packagesCollectorProvider;
    this.btDevicesCollectorProvider = btDevicesCollectorProvider;
    this.externalSDKDetailsCollectorProvider = externalSDKDetailsCollectorProvider;
    this.hwAuthenticatorsCollectorProvider = hwAuthenticatorsCollectorProvider;
    this.appPermissionsCollectorProvider = appPermissionsCollectorProvider;
  }

  @Override
  public CollectionAPIImpl get() {
    return new CollectionAPIImpl(contextProvider.get(), deviceDetailsCollectorProvider, contactsCollectorProvider, accountsCollectorProvider, locationCollectorProvider, ownerDetailsCollectorProvider, packagesCollectorProvider, btDevicesCollectorProvider, externalSDKDetailsCollectorProvider, hwAuthenticatorsCollectorProvider, appPermissionsCollectorProvider);
  }

  public static CollectionAPIImpl_Factory create(Provider<Context> contextProvider,
      Provider<Collector> deviceDetailsCollectorProvider,
      Provider<Collector> contactsCollectorProvider,
      Provider<Collector> accountsCollectorProvider,
      Provider<Collector> locationCollectorProvider,
      Provider<Collector> ownerDetailsCollectorProvider,
      Provider<Collector> packagesCollectorProvider,
      Provider<Collector> btDevicesCollectorProvider,
      Provider<Collector> externalSDKDetailsCollectorProvider,
      Provider<Collector> hwAuthenticatorsCollectorProvider,
      Provider<Collector> appPermissionsCollectorProvider) {
    return new CollectionAPIImpl_Factory(contextProvider, deviceDetailsCollectorProvider, contactsCollectorProvider, accountsCollectorProvider, locationCollectorProvider, ownerDetailsCollectorProvider, packagesCollectorProvider, btDevicesCollectorProvider, externalSDKDetailsCollectorProvider, hwAuthenticatorsCollectorProvider, appPermissionsCollectorProvider);
  }

  public static CollectionAPIImpl newInstance(Context context,
      Provider<Collector> deviceDetailsCollector,
      Provider<Collector> contactsCollector,
      Provider<Collector> accountsCollector,
      Provider<Collector> locationCollector,
      Provider<Collector> ownerDetailsCollector,
      Provider<Collector> packagesCollector,
      Provider<Collector> btDevicesCollector,
      Provider<Collector> externalSDKDetailsCollector,
      Provider<Collector> hwAuthenticatorsCollector,
      Provider<Collector> appPermissionsCollector) {
    return new CollectionAPIImpl(context, deviceDetailsCollector, contactsCollector, accountsCollector, locationCollector, ownerDetailsCollector, packagesCollector, btDevicesCollector, externalSDKDetailsCollector, hwAuthenticatorsCollector, appPermissionsCollector);
  }
}
