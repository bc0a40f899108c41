/*
 * Dagger factory for PreferencesGlobalStorageService. get() pulls a Context and an Encryptor from
 * their providers and constructs a new service on each call. Each call therefore repeats the
 * constructor's migration check and the decryption of the stored record.
 */
package com.ts.common.internal.core.storage;

import android.content.Context;

import com.ts.common.api.core.encryption.Encryptor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesGlobalStorageService_Factory implements Factory<PreferencesGlobalStorageService> {
  private final Provider<Context> _contextProvider;

  private final Provider<Encryptor> _encryptorProvider;

  public PreferencesGlobalStorageService_Factory(Provider<Context> _contextProvider,
      Provider<Encryptor> _encryptorProvider) {
    this._contextProvider = _contextProvider;
    this._encryptorProvider = _encryptorProvider;
  }

  @Override
  public PreferencesGlobalStorageService get() {
    // The Context provider is queried before the Encryptor provider, in argument order.
    return newInstance(_contextProvider.get(), _encryptorProvider.get());
  }

  public static PreferencesGlobalStorageService_Factory create(Provider<Context> _contextProvider,
      Provider<Encryptor> _encryptorProvider) {
    return new PreferencesGlobalStorageService_Factory(_contextProvider, _encryptorProvider);
  }

  public static PreferencesGlobalStorageService newInstance(Context _context, Encryptor _encryptor) {
    return new PreferencesGlobalStorageService(_context, _encryptor);
  }
}
