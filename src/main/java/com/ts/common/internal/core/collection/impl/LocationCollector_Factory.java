/*
 * Creates LocationCollector instances for Dagger. get resolves the context provider on each call,
 * create only stores a provider, and newInstance builds a collector from a context the caller
 * already holds.
 */
package com.ts.common.internal.core.collection.impl;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationCollector_Factory implements Factory<LocationCollector> {
  private final Provider<Context> _contextProvider;

  public LocationCollector_Factory(Provider<Context> _contextProvider) {
    this._contextProvider = _contextProvider;
  }

  @Override
  public LocationCollector get() {
    return new LocationCollector(_contextProvider.get());
  }

  public static LocationCollector_Factory create(Provider<Context> _contextProvider) {
    return new LocationCollector_Factory(_contextProvider);
  }

  public static LocationCollector newInstance(Context ctx) {
    return new LocationCollector(ctx);
  }
}
