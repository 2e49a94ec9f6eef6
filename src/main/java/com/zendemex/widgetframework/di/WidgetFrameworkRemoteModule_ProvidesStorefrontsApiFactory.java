/*
 * Supplies a StorefrontApi for Dagger by passing the Retrofit resolved on each get() to
 * WidgetFrameworkRemoteModule.
 */
package com.zendemex.widgetframework.di;

import com.zendemex.widgetframework.repository.remote.StorefrontApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class WidgetFrameworkRemoteModule_ProvidesStorefrontsApiFactory implements Factory<StorefrontApi> {
  private final Provider<Retrofit> retrofitProvider;

  public WidgetFrameworkRemoteModule_ProvidesStorefrontsApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StorefrontApi get() {
    return providesStorefrontsApi(retrofitProvider.get());
  }

  public static StorefrontApi providesStorefrontsApi(Retrofit retrofit) {
    // Calls through the module's INSTANCE singleton, so this factory stores no module reference,
    // and a null API fails here instead of at first use.
    return Preconditions.checkNotNullFromProvides(WidgetFrameworkRemoteModule.INSTANCE.providesStorefrontsApi(retrofit));
  }
}
