package com.zendemex.core.homedeliveries.di

import com.zendemex.core.homedeliveries.domain.DefaultGetHomeDeliveryLayoutStyle
import com.zendemex.core.homedeliveries.domain.DefaultHomeDeliveriesFeatureFlagState
import com.zendemex.core.homedeliveries.domain.HomeDeliveriesExperimentStateProvider
import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.provider.ExperimentationProvider
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.homedeliveries.api.domain.GetHomeDeliveryLayoutStyle
import com.zendemex.homedeliveries.api.domain.HomeDeliveriesFeatureFlagState
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Which layout the home's delivery cards take (legacy, modular or the new delivered-state cards).
 */
@Module
@InstallIn(SingletonComponent::class)
object HomeDeliveriesModule {

    @Provides
    fun provideHomeDeliveriesFeatureFlagState(
        featureFlagProvider: FeatureFlagProvider,
        experimentationProvider: ExperimentationProvider,
        userProvider: CustomerExperimentationUserProvider,
    ): HomeDeliveriesFeatureFlagState = DefaultHomeDeliveriesFeatureFlagState(
        featureFlagProvider,
        HomeDeliveriesExperimentStateProvider(experimentationProvider, userProvider),
    )

    @Provides
    fun provideGetHomeDeliveryLayoutStyle(
        featureFlagProvider: FeatureFlagProvider,
        homeDeliveriesFeatureFlagState: HomeDeliveriesFeatureFlagState,
    ): GetHomeDeliveryLayoutStyle = DefaultGetHomeDeliveryLayoutStyle(featureFlagProvider, homeDeliveriesFeatureFlagState)
}
