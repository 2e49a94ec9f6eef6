/*
 * Creates an FAQApi by fetching a Retrofit from its provider and handing it to
 * HelloFriendsFAQModule.providesFAQApi on every get call; checkNotNullFromProvides turns a null
 * result from the module into a NullPointerException.
 */
package com.zendemex.features.hellofriendsfaqdetails.di;

import com.zendemex.features.hellofriendsfaqdetails.data.datasource.FAQApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HelloFriendsFAQModule_ProvidesFAQApiFactory implements Factory<FAQApi> {
  private final HelloFriendsFAQModule module;

  private final Provider<Retrofit> retrofitProvider;

  public HelloFriendsFAQModule_ProvidesFAQApiFactory(HelloFriendsFAQModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FAQApi get() {
    return providesFAQApi(module, retrofitProvider.get());
  }
  public static FAQApi providesFAQApi(HelloFriendsFAQModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providesFAQApi(retrofit));
  }
}
