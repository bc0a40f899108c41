package com.ts.common.internal.di.modules;

import com.ts.common.api.core.collection.Collector;
import com.ts.common.internal.core.collection.impl.PackagesCollector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the "installed_packages" Collector from a PackagesCollector. The key does not match the
 * class name.
 */
public final class CollectorsModule_ProvidePackagesCollectorFactory implements Factory<Collector> {
  private final CollectorsModule module;

  private final Provider<PackagesCollector> valueProvider;

  public CollectorsModule_ProvidePackagesCollectorFactory(CollectorsModule module,
      Provider<PackagesCollector> valueProvider) {
    this.module = module;
    this.valueProvider = valueProvider;
  }

  @Override
  public Collector get() {
    // Each get() repeats the provider lookup, because no instance is stored here.
    return providePackagesCollector(module, valueProvider.get());
  }

  public static CollectorsModule_ProvidePackagesCollectorFactory create(CollectorsModule module,
      Provider<PackagesCollector> valueProvider) {
    return new CollectorsModule_ProvidePackagesCollectorFactory(module, valueProvider);
  }

  public static Collector providePackagesCollector(CollectorsModule instance,
      PackagesCollector packagesCollector) {
    // Throws NullPointerException if the module returns null, because the binding is not
    // @Nullable.
    return Preconditions.checkNotNull(instance.providePackagesCollector(packagesCollector), "Cannot return null from a non-@Nullable @Provides method");
  }
}
