/*
 * Adapts RootModule.provideGlobalStorageService to Dagger's Factory interface, so requests for
 * GlobalStorageService are served by a PreferencesGlobalStorageService from serviceProvider. The
 * module returns the object it receives, so this factory only narrows the type to the interface
 * and checks it for null.
 */
package com.ts.sdkhost.di;

import com.ts.common.api.core.storage.GlobalStorageService;
import com.ts.common.internal.core.storage.PreferencesGlobalStorageService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RootModule_ProvideGlobalStorageServiceFactory
    implements Factory<GlobalStorageService> {
  private final RootModule module;

  private final Provider<PreferencesGlobalStorageService> serviceProvider;

  public RootModule_ProvideGlobalStorageServiceFactory(RootModule module,
      Provider<PreferencesGlobalStorageService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public GlobalStorageService get() {
    return provideGlobalStorageService(module, serviceProvider.get());
  }

  public static RootModule_ProvideGlobalStorageServiceFactory create(RootModule module,
      Provider<PreferencesGlobalStorageService> serviceProvider) {
    return new RootModule_ProvideGlobalStorageServiceFactory(module, serviceProvider);
  }

  /**
   * Because the module passes its argument straight through, only a null from serviceProvider
   * would trigger the NullPointerException here.
   */
  public static GlobalStorageService provideGlobalStorageService(RootModule instance,
      PreferencesGlobalStorageService service) {
    return Preconditions.checkNotNull(instance.provideGlobalStorageService(service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
