package com.ts.common.internal.di.modules;

import com.ts.common.api.core.collection.Collector;
import com.ts.common.internal.core.collection.impl.LocationCollector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the "location" Collector by passing a LocationCollector from valueProvider through the
 * module method.
 */
public final class CollectorsModule_ProvideLocationCollectorFactory implements Factory<Collector> {
  private final CollectorsModule module;

  private final Provider<LocationCollector> valueProvider;

  public CollectorsModule_ProvideLocationCollectorFactory(CollectorsModule module,
      Provider<LocationCollector> valueProvider) {
    this.module = module;
    this.valueProvider = valueProvider;
  }

  @Override
  public Collector get() {
    // No instance is kept here, so each get() queries the provider again.
    return provideLocationCollector(module, valueProvider.get());
  }

  public static CollectorsModule_ProvideLocationCollectorFactory create(CollectorsModule module,
      Provider<LocationCollector> valueProvider) {
    return new CollectorsModule_ProvideLocationCollectorFactory(module, valueProvider);
  }

  public static Collector provideLocationCollector(CollectorsModule instance,
      LocationCollector locationCollector) {
    // Throws NullPointerException on a null module result, because the binding is not @Nullable.
    return Preconditions.checkNotNull(instance.provideLocationCollector(locationCollector), "Cannot return null from a non-@Nullable @Provides method");
  }
}
