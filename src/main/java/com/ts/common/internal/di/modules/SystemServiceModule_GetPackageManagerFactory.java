package com.ts.common.internal.di.modules;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Resolves PackageManager from whatever Context the provider supplies, on every get().
 */
public final class SystemServiceModule_GetPackageManagerFactory implements Factory<PackageManager> {
  private final SystemServiceModule module;

  private final Provider<Context> contextProvider;

  public SystemServiceModule_GetPackageManagerFactory(SystemServiceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageManager get() {
    // The Context is fetched fresh on each call, because the factory keeps no PackageManager.
    return getPackageManager(module, contextProvider.get());
  }

  public static SystemServiceModule_GetPackageManagerFactory create(SystemServiceModule module,
      Provider<Context> contextProvider) {
    return new SystemServiceModule_GetPackageManagerFactory(module, contextProvider);
  }

  public static PackageManager getPackageManager(SystemServiceModule instance,
      Context context) {
    // A null PackageManager from the module throws NullPointerException, because the binding is
    // not @Nullable.
    return Preconditions.checkNotNull(instance.getPackageManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
