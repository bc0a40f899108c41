package com.ts.common.internal.core.collection.impl;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppPermissionsCollector_Factory implements Factory<AppPermissionsCollector> {
  private final Provider<Context> ctxProvider;

  private final Provider<PackageManager> pmProvider;

  public AppPermissionsCollector_Factory(Provider<Context> ctxProvider, Provider<PackageManager> pmProvider) {
    this.ctxProvider = ctxProvider;
    this.pmProvider = pmProvider;
  }

  @Override
  public AppPermissionsCollector get() {
    return new AppPermissionsCollector(ctxProvider.get(), pmProvider.get());
  }

  public static AppPermissionsCollector_Factory create(Provider<Context> ctxProvider, Provider<PackageManager> pmProvider) {
    return new AppPermissionsCollector_Factory(ctxProvider, pmProvider);
  }

  public static AppPermissionsCollector newInstance(Context ctx, PackageManager pm) {
    return new AppPermissionsCollector(ctx, pm);
  }
}
