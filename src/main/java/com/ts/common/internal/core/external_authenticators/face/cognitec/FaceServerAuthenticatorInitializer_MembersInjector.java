/*
 * A Dagger members injector that writes a Context from the provider into the initializer's
 * package-visible mContext field. The factory in the same package reuses its static setter.
 */
package com.ts.common.internal.core.external_authenticators.face.cognitec;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FaceServerAuthenticatorInitializer_MembersInjector implements MembersInjector<FaceServerAuthenticatorInitializer> {
  private final Provider<Context> mContextProvider;

  public FaceServerAuthenticatorInitializer_MembersInjector(Provider<Context> mContextProvider) {  
    this.mContextProvider = mContextProvider;
  }

  public static MembersInjector<FaceServerAuthenticatorInitializer> create(Provider<Context> mContextProvider) {  
    return new FaceServerAuthenticatorInitializer_MembersInjector(mContextProvider);
  }

  @Override
  public void injectMembers(FaceServerAuthenticatorInitializer instance) {  
    // The provider is queried on each call, so each injected instance gets whatever Context it
    // supplies at that moment.
    injectMContext(instance, mContextProvider.get());
  }
  
  /**
   * Static, so the factory can set the field without creating an injector or a second provider.
   */
  public static void injectMContext(FaceServerAuthenticatorInitializer instance, Context mContext) {
    instance.mContext = mContext;
  }
}
