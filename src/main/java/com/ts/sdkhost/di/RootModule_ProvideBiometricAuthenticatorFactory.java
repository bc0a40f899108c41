/*
 * Adapts RootModule.provideBiometricAuthenticator to Dagger's Factory interface. Its get method
 * fetches a Context and an Encryptor from their providers, in that order, and passes both to the
 * module method. The static create and provideBiometricAuthenticator helpers let callers build the
 * factory or call the module directly, and both paths keep the non-null check.
 */
package com.ts.sdkhost.di;

import android.content.Context;

import com.ts.common.api.core.encryption.Encryptor;
import com.ts.common.internal.core.external_authenticators.device.native_bio.BiometricCryptographyProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RootModule_ProvideBiometricAuthenticatorFactory
    implements Factory<BiometricCryptographyProvider> {
  private final RootModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Encryptor> encryptorProvider;

  public RootModule_ProvideBiometricAuthenticatorFactory(RootModule module,
      Provider<Context> contextProvider, Provider<Encryptor> encryptorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.encryptorProvider = encryptorProvider;
  }

  @Override
  public BiometricCryptographyProvider get() {
    return provideBiometricAuthenticator(module, contextProvider.get(), encryptorProvider.get());
  }

  public static RootModule_ProvideBiometricAuthenticatorFactory create(RootModule module,
      Provider<Context> contextProvider, Provider<Encryptor> encryptorProvider) {
    return new RootModule_ProvideBiometricAuthenticatorFactory(module, contextProvider, encryptorProvider);
  }

  /**
   * Throws NullPointerException if the module returns null, but the module assigns a non-null
   * provider on every branch, so the shown module code never reaches that path.
   */
  public static BiometricCryptographyProvider provideBiometricAuthenticator(RootModule instance,
      Context context, Encryptor encryptor) {
    return Preconditions.checkNotNull(instance.provideBiometricAuthenticator(context, encryptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
