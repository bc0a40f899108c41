package com.ts.common.internal.core.collection.impl;

import android.content.ContentResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactsCollector_Factory implements Factory<ContactsCollector> {
  private final Provider<ContentResolver> crProvider;

  public ContactsCollector_Factory(Provider<ContentResolver> crProvider) {
    this.crProvider = crProvider;
  }

  @Override
  public ContactsCollector get() {
    return new ContactsCollector(crProvider.get());
  }

  public static ContactsCollector_Factory create(Provider<ContentResolver> crProvider) {
    return new ContactsCollector_Factory(crProvider);
  }

  public static ContactsCollector newInstance(ContentResolver cr) {
    return new ContactsCollector(cr);
  }
}
