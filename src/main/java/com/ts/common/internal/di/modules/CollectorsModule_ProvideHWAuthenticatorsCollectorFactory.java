package com.ts.common.internal.di.modules;

import com.ts.common.api.core.collection.Collector;
import com.ts.common.internal.core.collection.impl.HWAuthenticatorsCollector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the "hw_authenticators" Collector by passing a HWAuthenticatorsCollector from
 * valueProvider through the module method.
 */
public final class CollectorsModule_ProvideHWAuthenticatorsCollectorFactory implements Factory<Collector> {
  private final CollectorsModule module;

  private final Provider<HWAuthenticatorsCollector> valueProvider;

  public CollectorsModule_ProvideHWAuthenticatorsCollectorFactory(CollectorsModule module,
      Provider<HWAuthenticatorsCollector> valueProvider) {
    this.module = module;
    this.valueProvider = valueProvider;
  }

  @Override
  public Collector get() {
    // The factory holds no copy, so every get() repeats the provider lookup.
    return provideHWAuthenticatorsCollector(module, valueProvider.get());
  }

  public static CollectorsModule_ProvideHWAuthenticatorsCollectorFactory create(
      CollectorsModule module, Provider<HWAuthenticatorsCollector> valueProvider) {
    return new CollectorsModule_ProvideHWAuthenticatorsCollectorFactory(module, valueProvider);
  }

  public static Collector provideHWAuthenticatorsCollector(CollectorsModule instance,
      HWAuthenticatorsCollector hwAuthenticatorsCollector) {
    // A null from the module method is turned into a NullPointerException, because the binding is
    // non-@Nullable.
    return Preconditions.checkNotNull(instance.provideHWAuthenticatorsCollector(hwAuthenticatorsCollector), "Cannot return null from a non-@Nullable @Provides method");
  }
}
