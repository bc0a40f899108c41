package com.ts.common.internal.di.modules;

import com.ts.common.api.core.collection.CollectionAPI;
import com.ts.common.internal.core.collection.CollectionAPIImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes CollectionAPIImpl as the unqualified CollectionAPI binding. Its dependency is named
 * implProvider rather than valueProvider.
 */
public final class CollectorsModule_ProvideCollectionApiFactory implements Factory<CollectionAPI> {
  private final CollectorsModule module;

  private final Provider<CollectionAPIImpl> implProvider;

  public CollectorsModule_ProvideCollectionApiFactory(CollectorsModule module,
      Provider<CollectionAPIImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public CollectionAPI get() {
    // Each get() asks implProvider again, because nothing is stored in this factory.
    return provideCollectionApi(module, implProvider.get());
  }

  public static CollectorsModule_ProvideCollectionApiFactory create(CollectorsModule module,
      Provider<CollectionAPIImpl> implProvider) {
    return new CollectorsModule_ProvideCollectionApiFactory(module, implProvider);
  }

  public static CollectionAPI provideCollectionApi(CollectorsModule instance,
      CollectionAPIImpl impl) {
    // A null from provideCollectionApi throws NullPointerException, because non-@Nullable bindings
    // may not yield null.
    return Preconditions.checkNotNull(instance.provideCollectionApi(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
