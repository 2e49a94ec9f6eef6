/*
 * Binds the home deliveries interfaces to their default implementations in the app-wide Hilt
 * graph. The layout-style binding receives the feature-flag state bound just above it. That state
 * combines the feature flags with an experiment state built from the experimentation provider and
 * the customer's experimentation user. The last two bindings expose injectable classes under their
 * interface types.
 */
package com.zendemex.core.homedeliveries.di

import com.zendemex.core.homedeliveries.DefaultHomeDeliveriesProvider
import com.zendemex.core.homedeliveries.domain.DefaultGetHomeDeliveryLayoutStyle
import com.zendemex.core.homedeliveries.domain.DefaultHomeDeliveriesFeatureFlagState
import com.zendemex.core.homedeliveries.domain.HomeDeliveriesExperimentStateProvider
import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.provider.ExperimentationProvider
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.homedeliveries.api.domain.GetHomeDeliveryLayoutStyle
import com.zendemex.homedeliveries.HomeDeliveriesProvider
import com.zendemex.homedeliveries.api.domain.HomeDeliveriesFeatureFlagState
import com.zendemex.weekly.nav.bar.api.GetWeeklyNavigationVariation
import com.zendemex.weekly.nav.bar.domain.DefaultIsWeeklyNavigationExperimentEnabled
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

    /**
     * HomeDeliveriesExperimentStateProvider is built by hand here rather than injected, so its
     * dependencies have to be parameters of this method; the method is unscoped, so every
     * injection gets new instances.
     */
    @Provides
    fun provideHomeDeliveriesFeatureFlagState(
        featureFlagProvider: FeatureFlagProvider,
        experimentationProvider: ExperimentationProvider,
        userProvider: CustomerExperimentationUserProvider,
    ): HomeDeliveriesFeatureFlagState = DefaultHomeDeliveriesFeatureFlagState(
        featureFlagProvider,
        HomeDeliveriesExperimentStateProvider(experimentationProvider, userProvider),
    )

    /**
     * Receives the HomeDeliveriesFeatureFlagState produced by the method above, so changing that
     * binding changes how the layout style is chosen.
     */
    @Provides
    fun provideGetHomeDeliveryLayoutStyle(
        featureFlagProvider: FeatureFlagProvider,
        homeDeliveriesFeatureFlagState: HomeDeliveriesFeatureFlagState,
    ): GetHomeDeliveryLayoutStyle = DefaultGetHomeDeliveryLayoutStyle(featureFlagProvider, homeDeliveriesFeatureFlagState)

    /** The home's delivery cards: the current subscription's weeks, each with its menu and wallet pill. */
    @Provides
    fun provideHomeDeliveriesProvider(provider: DefaultHomeDeliveriesProvider): HomeDeliveriesProvider = provider

    /** The weekly-navigation variation that the cards' edit button text follows. */
    @Provides
    fun provideGetWeeklyNavigationVariation(
        experiment: DefaultIsWeeklyNavigationExperimentEnabled,
    ): GetWeeklyNavigationVariation = experiment
}
