package com.ts.common.internal.di.modules;

import android.telephony.SmsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Has no Provider dependency, because getSMSManager takes no arguments.
 */
public final class SystemServiceModule_GetSMSManagerFactory implements Factory<SmsManager> {
  private final SystemServiceModule module;

  public SystemServiceModule_GetSMSManagerFactory(SystemServiceModule module) {
    this.module = module;
  }

  @Override
  public SmsManager get() {
    return getSMSManager(module);
  }

  public static SystemServiceModule_GetSMSManagerFactory create(SystemServiceModule module) {
    return new SystemServiceModule_GetSMSManagerFactory(module);
  }

  public static SmsManager getSMSManager(SystemServiceModule instance) {
    // A null SmsManager is turned into a NullPointerException, because the binding is
    // non-@Nullable.
    return Preconditions.checkNotNull(instance.getSMSManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
