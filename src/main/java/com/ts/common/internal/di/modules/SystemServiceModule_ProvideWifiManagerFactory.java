/*
 * Supplies a WifiManager on each get by resolving a Context from the provider and delegating to
 * the module's provideWifiManager. The static create and provideWifiManager helpers expose
 * construction and provision separately.
 */
package com.ts.common.internal.di.modules;

import android.content.Context;
import android.net.wifi.WifiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemServiceModule_ProvideWifiManagerFactory implements Factory<WifiManager> {
  private final SystemServiceModule module;

  private final Provider<Context> _contextProvider;

  public SystemServiceModule_ProvideWifiManagerFactory(SystemServiceModule module,
      Provider<Context> _contextProvider) {
    this.module = module;
    this._contextProvider = _contextProvider;
  }

  @Override
  public WifiManager get() {
    return provideWifiManager(module, _contextProvider.get());
  }

  public static SystemServiceModule_ProvideWifiManagerFactory create(SystemServiceModule module,
      Provider<Context> _contextProvider) {
    return new SystemServiceModule_ProvideWifiManagerFactory(module, _contextProvider);
  }

  public static WifiManager provideWifiManager(SystemServiceModule module, Context context) {
    // If the module returns null, this throws a NullPointerException with the message below rather
    // than passing null on.
    return Preconditions.checkNotNull(
        module.provideWifiManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
