package com.ts.common.internal.di.modules;

import android.accounts.AccountManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds an AccountManager from the provided Context each time get() is called. Nothing is cached.
 */
public final class SystemServiceModule_ProvideAccountManagerFactory implements Factory<AccountManager> {
  private final SystemServiceModule module;

  private final Provider<Context> contextProvider;

  public SystemServiceModule_ProvideAccountManagerFactory(SystemServiceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AccountManager get() {
    // The Context is fetched fresh on every call, so the returned manager follows the current
    // binding.
    return provideAccountManager(module, contextProvider.get());
  }

  public static SystemServiceModule_ProvideAccountManagerFactory create(SystemServiceModule module,
      Provider<Context> contextProvider) {
    return new SystemServiceModule_ProvideAccountManagerFactory(module, contextProvider);
  }

  public static AccountManager provideAccountManager(SystemServiceModule instance,
      Context context) {
    // Throws NullPointerException if AccountManager.get yields null, because the binding is not
    // @Nullable.
    return Preconditions.checkNotNull(instance.provideAccountManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
