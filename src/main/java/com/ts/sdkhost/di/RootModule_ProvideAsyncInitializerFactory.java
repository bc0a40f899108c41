/*
 * Adapts RootModule.provideAsyncInitializer to Dagger's Factory interface. Its get method pulls an
 * AsyncInitializerImpl from the injected provider and passes it to the module method, and the
 * static helper rejects a null result with a NullPointerException.
 */
package com.ts.sdkhost.di;

import com.ts.common.internal.core.utils.AsyncInitializer;
import com.ts.common.internal.core.utils.AsyncInitializerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RootModule_ProvideAsyncInitializerFactory
    implements Factory<AsyncInitializer> {
  private final RootModule module;

  private final Provider<AsyncInitializerImpl> implProvider;

  public RootModule_ProvideAsyncInitializerFactory(
      RootModule module, Provider<AsyncInitializerImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  /**
   * Each call asks implProvider again, so any reuse of one instance comes from how that provider
   * is scoped, not from this class.
   */
  @Override
  public AsyncInitializer get() {
    return provideAsyncInitializer(module, implProvider.get());
  }

  public static RootModule_ProvideAsyncInitializerFactory create(RootModule module,
      Provider<AsyncInitializerImpl> implProvider) {
    return new RootModule_ProvideAsyncInitializerFactory(module, implProvider);
  }

  public static AsyncInitializer provideAsyncInitializer(RootModule instance,
      AsyncInitializerImpl impl) {
    return Preconditions.checkNotNull(instance.provideAsyncInitializer(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
