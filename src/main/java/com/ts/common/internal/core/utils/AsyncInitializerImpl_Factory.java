/*
 * Dagger Factory for AsyncInitializerImpl. get() asks the stored provider for the face-server
 * initializer and builds a new AsyncInitializerImpl on every call. create() wraps a provider in
 * this factory, and newInstance() takes the dependency directly instead of a provider.
 */
package com.ts.common.internal.core.utils;

import com.ts.common.internal.core.external_authenticators.AsyncAuthenticatorInitializer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AsyncInitializerImpl_Factory implements Factory<AsyncInitializerImpl> {
  private final Provider<AsyncAuthenticatorInitializer> _faceServerAuthInitializerProvider;

  public AsyncInitializerImpl_Factory(
      Provider<AsyncAuthenticatorInitializer> _faceServerAuthInitializerProvider) {
    // The provider is kept unresolved, so each get() call resolves it again.
    this._faceServerAuthInitializerProvider = _faceServerAuthInitializerProvider;
  }

  @Override
  public AsyncInitializerImpl get() {
    return new AsyncInitializerImpl(_faceServerAuthInitializerProvider.get());
  }

  public static AsyncInitializerImpl_Factory create(
      Provider<AsyncAuthenticatorInitializer> _faceServerAuthInitializerProvider) {
    return new AsyncInitializerImpl_Factory(_faceServerAuthInitializerProvider);
  }

  public static AsyncInitializerImpl newInstance(
      AsyncAuthenticatorInitializer _faceServerAuthInitializer) {
    return new AsyncInitializerImpl(_faceServerAuthInitializer);
  }
}
