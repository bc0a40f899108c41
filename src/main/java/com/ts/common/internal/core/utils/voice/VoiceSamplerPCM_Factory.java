/*
 * Dagger factory for VoiceSamplerPCM: get reads a Context from the provider on each call and
 * returns a new instance, never a cached one.
 */
package com.ts.common.internal.core.utils.voice;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoiceSamplerPCM_Factory implements Factory<VoiceSamplerPCM> {
  private final Provider<Context> contextProvider;

  public VoiceSamplerPCM_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VoiceSamplerPCM get() {
    return new VoiceSamplerPCM(contextProvider.get());
  }

  public static VoiceSamplerPCM_Factory create(Provider<Context> contextProvider) {
    return new VoiceSamplerPCM_Factory(contextProvider);
  }

  /**
   * Builds an instance straight from a given Context, without a provider.
   */
  public static VoiceSamplerPCM newInstance(Context context) {
    return new VoiceSamplerPCM(context);
  }
}
