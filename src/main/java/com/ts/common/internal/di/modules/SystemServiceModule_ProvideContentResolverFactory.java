/*
 * Supplies a ContentResolver to the dependency graph by taking a Context from the injected
 * provider on each get call and passing it to the module's provideContentResolver. A null result
 * is turned into a NullPointerException. The static create and provideContentResolver helpers
 * build the factory or run the same provision without an instance.
 */
package com.ts.common.internal.di.modules;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemServiceModule_ProvideContentResolverFactory implements Factory<ContentResolver> {
  private final SystemServiceModule module;

  private final Provider<Context> _contextProvider;

  public SystemServiceModule_ProvideContentResolverFactory(SystemServiceModule module,
      Provider<Context> _contextProvider) {
    this.module = module;
    this._contextProvider = _contextProvider;
  }

  @Override
  public ContentResolver get() {
    // A Context is fetched from the provider on every call and nothing is cached here, so each
    // call asks the module again.
    return provideContentResolver(module, _contextProvider.get());
  }

  public static SystemServiceModule_ProvideContentResolverFactory create(SystemServiceModule module,
      Provider<Context> _contextProvider) {
    return new SystemServiceModule_ProvideContentResolverFactory(module, _contextProvider);
  }

  public static ContentResolver provideContentResolver(SystemServiceModule module, Context context) {
    return Preconditions.checkNotNull(
        module.provideContentResolver(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
