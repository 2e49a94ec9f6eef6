/*
 * Builds the GdprBlockedUserApi by passing a Retrofit instance to
 * SalesforceCrmModule.Companion.providesGdprUserApi; the Retrofit instance comes from the stored
 * provider. A null result throws an exception and is never injected.
 */
package com.zendemex.comms.salesforce.di;

import com.zendemex.comms.salesforce.gdpr.api.GdprBlockedUserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class SalesforceCrmModule_Companion_ProvidesGdprUserApiFactory implements Factory<GdprBlockedUserApi> {
  private final Provider<Retrofit> retrofitProvider;

  public SalesforceCrmModule_Companion_ProvidesGdprUserApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GdprBlockedUserApi get() {
    // Each get call asks the provider for Retrofit again and calls the module method again.
    return providesGdprUserApi(retrofitProvider.get());
  }

  public static GdprBlockedUserApi providesGdprUserApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(SalesforceCrmModule.Companion.providesGdprUserApi(retrofit));
  }
}
