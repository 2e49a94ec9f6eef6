/*
 * Adds the ultimate unpause navigator to the app-wide set of route navigators.
 */
package com.zendemex.features.ultimateunpause.di

import com.zendemex.features.ultimateunpause.navigation.UltimateUnpauseRouteNavigator
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * The ultimate unpause sheet's route.
 */
@InstallIn(SingletonComponent::class)
@Module
object UltimateUnpauseModule {

    /**
     * IntoSet places the navigator in the multibound set. Without a scope annotation, a new
     * instance is created each time the set is provided.
     */
    @Provides
    @IntoSet
    fun provideUltimateUnpauseRouteNavigator(): RouteNavigator<out Route> = UltimateUnpauseRouteNavigator()
}
