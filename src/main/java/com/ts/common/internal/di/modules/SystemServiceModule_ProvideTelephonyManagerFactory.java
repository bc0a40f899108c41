/*
 * Supplies a TelephonyManager by pulling a Context from the provider on each get and handing it
 * with the module to provideTelephonyManager. The static helpers let callers create the factory or
 * perform the provision directly.
 */
package com.ts.common.internal.di.modules;

import android.content.Context;
import android.telephony.TelephonyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemServiceModule_ProvideTelephonyManagerFactory implements Factory<TelephonyManager> {
  private final SystemServiceModule module;

  private final Provider<Context> _contextProvider;

  public SystemServiceModule_ProvideTelephonyManagerFactory(SystemServiceModule module,
      Provider<Context> _contextProvider) {
    this.module = module;
    this._contextProvider = _contextProvider;
  }

  @Override
  public TelephonyManager get() {
    return provideTelephonyManager(module, _contextProvider.get());
  }

  public static SystemServiceModule_ProvideTelephonyManagerFactory create(SystemServiceModule module,
      Provider<Context> _contextProvider) {
    return new SystemServiceModule_ProvideTelephonyManagerFactory(module, _contextProvider);
  }

  public static TelephonyManager provideTelephonyManager(SystemServiceModule module, Context context) {
    // A null from the module's method fails here with a NullPointerException carrying this
    // message, instead of reaching the code that injects the manager.
    return Preconditions.checkNotNull(
        module.provideTelephonyManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
