package com.ts.common.internal.di.modules;

import com.ts.common.api.core.collection.Collector;
import com.ts.common.internal.core.collection.impl.BluetoothDevicesCollector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the "bt_accessories" Collector from a BluetoothDevicesCollector. The key name differs
 * from the class and method names.
 */
public final class CollectorsModule_ProvideBTDevicesCollectorFactory implements Factory<Collector> {
  private final CollectorsModule module;

  private final Provider<BluetoothDevicesCollector> valueProvider;

  public CollectorsModule_ProvideBTDevicesCollectorFactory(CollectorsModule module,
      Provider<BluetoothDevicesCollector> valueProvider) {
    this.module = module;
    this.valueProvider = valueProvider;
  }

  @Override
  public Collector get() {
    // Each call fetches from the provider again, because this factory holds no cached value.
    return provideBTDevicesCollector(module, valueProvider.get());
  }

  public static CollectorsModule_ProvideBTDevicesCollectorFactory create(CollectorsModule module,
      Provider<BluetoothDevicesCollector> valueProvider) {
    return new CollectorsModule_ProvideBTDevicesCollectorFactory(module, valueProvider);
  }

  public static Collector provideBTDevicesCollector(CollectorsModule instance,
      BluetoothDevicesCollector bluetoothDevicesCollector) {
    // Rejects a null result from the module with a NullPointerException, because the binding is
    // not @Nullable.
    return Preconditions.checkNotNull(instance.provideBTDevicesCollector(bluetoothDevicesCollector), "Cannot return null from a non-@Nullable @Provides method");
  }
}
