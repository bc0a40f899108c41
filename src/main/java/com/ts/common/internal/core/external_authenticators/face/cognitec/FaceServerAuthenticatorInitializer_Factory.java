/*
 * A Dagger factory for the face server authenticator initializer. Each get call builds a new
 * instance with the no-argument constructor. It then fills the instance's context from the
 * provider, using the members injector.
 */
package com.ts.common.internal.core.external_authenticators.face.cognitec;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FaceServerAuthenticatorInitializer_Factory implements Factory<FaceServerAuthenticatorInitializer> {
  private final Provider<Context> mContextProvider;

  public FaceServerAuthenticatorInitializer_Factory(Provider<Context> mContextProvider) {  
    this.mContextProvider = mContextProvider;
  }

  @Override
  public FaceServerAuthenticatorInitializer get() {  
    FaceServerAuthenticatorInitializer instance = new FaceServerAuthenticatorInitializer();
        // Field injection must follow construction, because the constructor leaves mContext unset.
        FaceServerAuthenticatorInitializer_MembersInjector.injectMContext(instance, mContextProvider.get());
    return instance;
  }

  public static FaceServerAuthenticatorInitializer_Factory create(Provider<Context> mContextProvider) {  
    return new FaceServerAuthenticatorInitializer_Factory(mContextProvider);
  }

  /** Proxies {@link FaceServerAuthenticatorInitializer#FaceServerAuthenticatorInitializer()}. */
  public static FaceServerAuthenticatorInitializer newInstance() {  
    // No injection is done here, so the returned instance's mContext stays null until it is set
    // separately.
    return new FaceServerAuthenticatorInitializer();
  }
}
