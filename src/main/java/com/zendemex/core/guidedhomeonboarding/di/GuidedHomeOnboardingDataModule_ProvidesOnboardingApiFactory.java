/*
 * Creates the OnboardingApi by calling providesOnboardingApi on a held
 * GuidedHomeOnboardingDataModule instance, with a Retrofit from its provider. The module object
 * itself is needed, so it is passed both to the constructor and to the static helper.
 */
package com.zendemex.core.guidedhomeonboarding.di;

import com.zendemex.core.guidedhomeonboarding.data.datasource.OnboardingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class GuidedHomeOnboardingDataModule_ProvidesOnboardingApiFactory implements Factory<OnboardingApi> {
  /**
   * This module instance builds the API. It is fixed at construction and reused on every get.
   */
  private final GuidedHomeOnboardingDataModule module;

  private final Provider<Retrofit> retrofitProvider;

  public GuidedHomeOnboardingDataModule_ProvidesOnboardingApiFactory(
      GuidedHomeOnboardingDataModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OnboardingApi get() {
    return providesOnboardingApi(module, retrofitProvider.get());
  }

  public static OnboardingApi providesOnboardingApi(GuidedHomeOnboardingDataModule instance,
      Retrofit retrofit) {
    // The call goes through the given instance, not a companion, so a null instance fails before
    // any API is built.
    return Preconditions.checkNotNullFromProvides(instance.providesOnboardingApi(retrofit));
  }
}
