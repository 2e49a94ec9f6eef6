/*
 * Produces a ReferralsApi by taking a Retrofit from its provider and passing it to
 * HelloFriendsModule.providesReferralsApi. Each get call resolves a Retrofit and asks the module
 * again, and a null result from the module throws a NullPointerException instead of being
 * returned.
 */
package com.zendemex.features.hellofriends.di;

import com.zendemex.features.hellofriends.data.datasource.ReferralsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HelloFriendsModule_ProvidesReferralsApiFactory implements Factory<ReferralsApi> {
  private final HelloFriendsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public HelloFriendsModule_ProvidesReferralsApiFactory(HelloFriendsModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ReferralsApi get() {
    return providesReferralsApi(module, retrofitProvider.get());
  }

  public static ReferralsApi providesReferralsApi(HelloFriendsModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providesReferralsApi(retrofit));
  }
}
