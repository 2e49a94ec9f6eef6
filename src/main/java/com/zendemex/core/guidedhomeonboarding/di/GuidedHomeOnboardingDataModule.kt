/*
 * Provides the onboarding API as a Retrofit-generated implementation of the interface, built from
 * the injected Retrofit; the provider is unscoped, so each injection calls create again.
 */
package com.zendemex.core.guidedhomeonboarding.di

import com.zendemex.core.guidedhomeonboarding.data.datasource.OnboardingApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
class GuidedHomeOnboardingDataModule {

    @Provides
    fun providesOnboardingApi(retrofit: Retrofit): OnboardingApi =
        retrofit.create(OnboardingApi::class.java)
}
