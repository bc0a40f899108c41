package com.ts.common.internal.di.modules;

import com.ts.common.api.core.collection.Collector;
import com.ts.common.internal.core.collection.impl.ContactsCollector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the "contacts" Collector by passing a ContactsCollector from valueProvider through the
 * module method.
 */
public final class CollectorsModule_ProvideContactsCollectorFactory implements Factory<Collector> {
  private final CollectorsModule module;

  private final Provider<ContactsCollector> valueProvider;

  public CollectorsModule_ProvideContactsCollectorFactory(CollectorsModule module,
      Provider<ContactsCollector> valueProvider) {
    this.module = module;
    this.valueProvider = valueProvider;
  }

  @Override
  public Collector get() {
    // Repeats the provider lookup on every call, because the factory keeps no instance.
    return provideContactsCollector(module, valueProvider.get());
  }

  public static CollectorsModule_ProvideContactsCollectorFactory create(CollectorsModule module,
      Provider<ContactsCollector> valueProvider) {
    return new CollectorsModule_ProvideContactsCollectorFactory(module, valueProvider);
  }

  public static Collector provideContactsCollector(CollectorsModule instance,
      ContactsCollector contactsCollector) {
    // Throws NullPointerException if the module returns null, because the binding is not marked
    // @Nullable.
    return Preconditions.checkNotNull(instance.provideContactsCollector(contactsCollector), "Cannot return null from a non-@Nullable @Provides method");
  }
}
