package com.ts.common.internal.di.modules;

import com.ts.common.api.core.collection.Collector;
import com.ts.common.internal.core.collection.impl.ExternalSDKDetailsCollector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the "external_sdk_details" Collector by passing an ExternalSDKDetailsCollector from
 * valueProvider through the module method.
 */
public final class CollectorsModule_ProvideExternalSDKDetailsCollectorFactory implements Factory<Collector> {
  private final CollectorsModule module;

  private final Provider<ExternalSDKDetailsCollector> valueProvider;

  public CollectorsModule_ProvideExternalSDKDetailsCollectorFactory(CollectorsModule module,
      Provider<ExternalSDKDetailsCollector> valueProvider) {
    this.module = module;
    this.valueProvider = valueProvider;
  }

  @Override
  public Collector get() {
    // Each call asks the provider anew, because this factory stores no instance.
    return provideExternalSDKDetailsCollector(module, valueProvider.get());
  }

  public static CollectorsModule_ProvideExternalSDKDetailsCollectorFactory create(
      CollectorsModule module, Provider<ExternalSDKDetailsCollector> valueProvider) {
    return new CollectorsModule_ProvideExternalSDKDetailsCollectorFactory(module, valueProvider);
  }

  public static Collector provideExternalSDKDetailsCollector(CollectorsModule instance,
      ExternalSDKDetailsCollector externalSDKDetailsCollector) {
    // Throws NullPointerException if the module returns null, because the binding is not declared
    // @Nullable.
    return Preconditions.checkNotNull(instance.provideExternalSDKDetailsCollector(externalSDKDetailsCollector), "Cannot return null from a non-@Nullable @Provides method");
  }
}
