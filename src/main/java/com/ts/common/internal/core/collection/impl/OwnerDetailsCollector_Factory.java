package com.ts.common.internal.core.collection.impl;

import android.accounts.AccountManager;
import android.content.ContentResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OwnerDetailsCollector_Factory implements Factory<OwnerDetailsCollector> {
  private final Provider<AccountManager> amProvider;

  private final Provider<ContentResolver> crProvider;

  public OwnerDetailsCollector_Factory(Provider<AccountManager> amProvider, Provider<ContentResolver> crProvider) {
    this.amProvider = amProvider;
    this.crProvider = crProvider;
  }

  @Override
  public OwnerDetailsCollector get() {
    return new OwnerDetailsCollector(amProvider.get(), crProvider.get());
  }

  public static OwnerDetailsCollector_Factory create(Provider<AccountManager> amProvider, Provider<ContentResolver> crProvider) {
    return new OwnerDetailsCollector_Factory(amProvider, crProvider);
  }

  public static OwnerDetailsCollector newInstance(AccountManager am, ContentResolver cr) {
    return new OwnerDetailsCollector(am, cr);
  }
}
