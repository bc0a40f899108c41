package com.ts.common.internal.core.collection.impl;

import android.accounts.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountsCollector_Factory implements Factory<AccountsCollector> {
  private final Provider<AccountManager> amProvider;

  public AccountsCollector_Factory(Provider<AccountManager> amProvider) {
    this.amProvider = amProvider;
  }

  @Override
  public AccountsCollector get() {
    return new AccountsCollector(amProvider.get());
  }

  public static AccountsCollector_Factory create(Provider<AccountManager> amProvider) {
    return new AccountsCollector_Factory(amProvider);
  }

  public static AccountsCollector newInstance(AccountManager am) {
    return new AccountsCollector(am);
  }
}
