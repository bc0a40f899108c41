package com.ts.common.internal.di.modules;

import com.ts.common.api.core.collection.Collector;
import com.ts.common.internal.core.collection.impl.AccountsCollector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the "accounts" Collector by pulling an AccountsCollector from valueProvider and passing
 * it through the module method.
 */
public final class CollectorsModule_ProvideAccountsCollectorFactory implements Factory<Collector> {
  private final CollectorsModule module;

  private final Provider<AccountsCollector> valueProvider;

  public CollectorsModule_ProvideAccountsCollectorFactory(CollectorsModule module,
      Provider<AccountsCollector> valueProvider) {
    this.module = module;
    this.valueProvider = valueProvider;
  }

  @Override
  public Collector get() {
    // The factory keeps no instance itself, so each get() asks the provider again.
    return provideAccountsCollector(module, valueProvider.get());
  }

  public static CollectorsModule_ProvideAccountsCollectorFactory create(CollectorsModule module,
      Provider<AccountsCollector> valueProvider) {
    return new CollectorsModule_ProvideAccountsCollectorFactory(module, valueProvider);
  }

  public static Collector provideAccountsCollector(CollectorsModule instance,
      AccountsCollector accountsCollector) {
    // Throws NullPointerException if the module method returns null, because that method is not
    // marked @Nullable.
    return Preconditions.checkNotNull(instance.provideAccountsCollector(accountsCollector), "Cannot return null from a non-@Nullable @Provides method");
  }
}
