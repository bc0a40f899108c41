/*
 * Adapts RootModule.provideFaceServerAuthenticatorInitializer to Dagger's Factory interface for
 * the AsyncAuthenticatorInitializer bound under the FACE_SERVER name. Its get method obtains the
 * concrete FaceServerAuthenticatorInitializer from initializerProvider and hands it to the module,
 * which returns it unchanged, typed as the interface.
 */
package com.ts.sdkhost.di;

import com.ts.common.internal.core.external_authenticators.AsyncAuthenticatorInitializer;
import com.ts.common.internal.core.external_authenticators.face.cognitec.FaceServerAuthenticatorInitializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RootModule_ProvideFaceServerAuthenticatorInitializerFactory
    implements Factory<AsyncAuthenticatorInitializer> {
  private final RootModule module;

  private final Provider<FaceServerAuthenticatorInitializer> initializerProvider;

  public RootModule_ProvideFaceServerAuthenticatorInitializerFactory(RootModule module,
      Provider<FaceServerAuthenticatorInitializer> initializerProvider) {
    this.module = module;
    this.initializerProvider = initializerProvider;
  }

  @Override
  public AsyncAuthenticatorInitializer get() {
    return provideFaceServerAuthenticatorInitializer(module, initializerProvider.get());
  }

  public static RootModule_ProvideFaceServerAuthenticatorInitializerFactory create(
      RootModule module,
      Provider<FaceServerAuthenticatorInitializer> initializerProvider) {
    return new RootModule_ProvideFaceServerAuthenticatorInitializerFactory(module, initializerProvider);
  }

  /**
   * Rejects a null initializer with NullPointerException, which is the only check between the
   * provider and the caller.
   */
  public static AsyncAuthenticatorInitializer provideFaceServerAuthenticatorInitializer(
      RootModule instance, FaceServerAuthenticatorInitializer initializer) {
    return Preconditions.checkNotNull(instance.provideFaceServerAuthenticatorInitializer(initializer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
