/*
 * Puts the country selection navigator into the singleton set of route navigators, built with the
 * feature flag provider it checks, and provides the React Native screen's composable provider.
 */
package com.zendemex.features.legacy.ui.flows.main.more.appsettings.country.di

import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.legacy.ui.flows.main.more.appsettings.country.navigation.CountrySelectionRouteNavigator
import com.zendemex.features.legacy.ui.flows.main.more.appsettings.country.reactnative.CountrySelectionReactNativeComposableProvider
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * The country selection's route navigator and the React Native variant's screen.
 */
@Module
@InstallIn(SingletonComponent::class)
object CountrySelectionModule {

    /**
     * IntoSet adds this navigator as one element of the multibound RouteNavigator set, typed out
     * Route so it fits that set.
     */
    @Provides
    @IntoSet
    fun provideCountrySelectionRouteNavigator(featureFlagProvider: FeatureFlagProvider): RouteNavigator<out Route> =
        CountrySelectionRouteNavigator(featureFlagProvider)

    /**
     * Unscoped: each injection gets a new instance.
     */
    @Provides
    fun provideCountrySelectionReactNativeComposableProvider() = CountrySelectionReactNativeComposableProvider()
}
