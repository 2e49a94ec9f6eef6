/*
 * Adds the pause survey's navigator to the set of RouteNavigator bindings in the singleton
 * component, so it is part of that set wherever the set is injected.
 */
package com.zendemex.features.pausesurvey.di

import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.features.pausesurvey.navigation.PauseSurveyRouteNavigator
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * The pause survey's route.
 */
@InstallIn(SingletonComponent::class)
@Module
object PauseSurveyModule {

    /**
     * A new navigator is made whenever the set is provided. It reads the configuration in
     * navigate, not here.
     */
    @Provides
    @IntoSet
    fun providePauseSurveyRouteNavigator(configurationRepository: ConfigurationRepository): RouteNavigator<out Route> =
        PauseSurveyRouteNavigator(configurationRepository)
}
