package com.ts.common.internal.core.collection.impl;

import android.content.pm.PackageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PackagesCollector_Factory implements Factory<PackagesCollector> {
  private final Provider<PackageManager> pmProvider;

  public PackagesCollector_Factory(Provider<PackageManager> pmProvider) {
    this.pmProvider = pmProvider;
  }

  @Override
  public PackagesCollector get() {
    return new PackagesCollector(pmProvider.get());
  }

  public static PackagesCollector_Factory create(Provider<PackageManager> pmProvider) {
    return new PackagesCollector_Factory(pmProvider);
  }

  public static PackagesCollector newInstance(PackageManager pm) {
    return new PackagesCollector(pm);
  }
}
