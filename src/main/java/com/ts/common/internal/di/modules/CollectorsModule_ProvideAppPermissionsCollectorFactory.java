package com.ts.common.internal.di.modules;

import com.ts.common.api.core.collection.Collector;
import com.ts.common.internal.core.collection.impl.AppPermissionsCollector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the "app_permissions" Collector by taking an AppPermissionsCollector from valueProvider
 * and routing it through the module.
 */
public final class CollectorsModule_ProvideAppPermissionsCollectorFactory implements Factory<Collector> {
  private final CollectorsModule module;

  private final Provider<AppPermissionsCollector> valueProvider;

  public CollectorsModule_ProvideAppPermissionsCollectorFactory(CollectorsModule module,
      Provider<AppPermissionsCollector> valueProvider) {
    this.module = module;
    this.valueProvider = valueProvider;
  }

  @Override
  public Collector get() {
    // No instance is cached here, so every get() repeats the provider lookup.
    return provideAppPermissionsCollector(module, valueProvider.get());
  }

  public static CollectorsModule_ProvideAppPermissionsCollectorFactory create(
      CollectorsModule module, Provider<AppPermissionsCollector> valueProvider) {
    return new CollectorsModule_ProvideAppPermissionsCollectorFactory(module, valueProvider);
  }

  public static Collector provideAppPermissionsCollector(CollectorsModule instance,
      AppPermissionsCollector appPermissionsCollector) {
    // A null from the module method becomes a NullPointerException at injection time, because the
    // binding is non-@Nullable.
    return Preconditions.checkNotNull(instance.provideAppPermissionsCollector(appPermissionsCollector), "Cannot return null from a non-@Nullable @Provides method");
  }
}
