package com.ts.common.internal.di.modules;

import com.ts.common.api.core.collection.Collector;
import com.ts.common.internal.core.collection.impl.OwnerDetailsCollector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the "owner_details" Collector by passing an OwnerDetailsCollector from valueProvider
 * through the module method.
 */
public final class CollectorsModule_ProvideOwnerDetailsCollectorFactory implements Factory<Collector> {
  private final CollectorsModule module;

  private final Provider<OwnerDetailsCollector> valueProvider;

  public CollectorsModule_ProvideOwnerDetailsCollectorFactory(CollectorsModule module,
      Provider<OwnerDetailsCollector> valueProvider) {
    this.module = module;
    this.valueProvider = valueProvider;
  }

  @Override
  public Collector get() {
    // Each call fetches from the provider again, because the factory caches nothing.
    return provideOwnerDetailsCollector(module, valueProvider.get());
  }

  public static CollectorsModule_ProvideOwnerDetailsCollectorFactory create(
      CollectorsModule module, Provider<OwnerDetailsCollector> valueProvider) {
    return new CollectorsModule_ProvideOwnerDetailsCollectorFactory(module, valueProvider);
  }

  public static Collector provideOwnerDetailsCollector(CollectorsModule instance,
      OwnerDetailsCollector ownerDetailsCollector) {
    // A null from the module method causes a NullPointerException, because the binding is
    // non-@Nullable.
    return Preconditions.checkNotNull(instance.provideOwnerDetailsCollector(ownerDetailsCollector), "Cannot return null from a non-@Nullable @Provides method");
  }
}
