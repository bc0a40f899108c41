package com.ts.common.internal.di.modules;

import com.ts.common.api.core.collection.Collector;
import com.ts.common.internal.core.collection.impl.DeviceDetailsCollector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the "device_details" Collector by passing a DeviceDetailsCollector from valueProvider
 * through the module method.
 */
public final class CollectorsModule_ProvideDeviceDetailsCollectorFactory implements Factory<Collector> {
  private final CollectorsModule module;

  private final Provider<DeviceDetailsCollector> valueProvider;

  public CollectorsModule_ProvideDeviceDetailsCollectorFactory(CollectorsModule module,
      Provider<DeviceDetailsCollector> valueProvider) {
    this.module = module;
    this.valueProvider = valueProvider;
  }

  @Override
  public Collector get() {
    // Nothing is cached in this factory, so each get() fetches from the provider again.
    return provideDeviceDetailsCollector(module, valueProvider.get());
  }

  public static CollectorsModule_ProvideDeviceDetailsCollectorFactory create(
      CollectorsModule module, Provider<DeviceDetailsCollector> valueProvider) {
    return new CollectorsModule_ProvideDeviceDetailsCollectorFactory(module, valueProvider);
  }

  public static Collector provideDeviceDetailsCollector(CollectorsModule instance,
      DeviceDetailsCollector deviceDetailsCollector) {
    // A null return from the module method becomes a NullPointerException, because the binding is
    // non-@Nullable.
    return Preconditions.checkNotNull(instance.provideDeviceDetailsCollector(deviceDetailsCollector), "Cannot return null from a non-@Nullable @Provides method");
  }
}
