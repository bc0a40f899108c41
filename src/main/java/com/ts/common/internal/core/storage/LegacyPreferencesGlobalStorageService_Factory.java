/*
 * Dagger factory for LegacyPreferencesGlobalStorageService. get() asks the provider for a Context
 * and constructs a new service on each call. newInstance lets a caller pass a Context directly.
 */
package com.ts.common.internal.core.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LegacyPreferencesGlobalStorageService_Factory implements Factory<LegacyPreferencesGlobalStorageService> {
  private final Provider<Context> _contextProvider;

  public LegacyPreferencesGlobalStorageService_Factory(Provider<Context> _contextProvider) {
    this._contextProvider = _contextProvider;
  }

  @Override
  public LegacyPreferencesGlobalStorageService get() {
    return newInstance(_contextProvider.get());
  }

  public static LegacyPreferencesGlobalStorageService_Factory create(Provider<Context> _contextProvider) {
    return new LegacyPreferencesGlobalStorageService_Factory(_contextProvider);
  }

  public static LegacyPreferencesGlobalStorageService newInstance(Context _context) {
    return new LegacyPreferencesGlobalStorageService(_context);
  }
}
