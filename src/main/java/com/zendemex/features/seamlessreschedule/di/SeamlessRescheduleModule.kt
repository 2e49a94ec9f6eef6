/*
 * Adds a navigator for the seamless reschedule route to the singleton Hilt set of RouteNavigator
 * bindings. No other binding is declared here.
 */
package com.zendemex.features.seamlessreschedule.di

import com.zendemex.features.seamlessreschedule.navigation.SeamlessRescheduleRouteNavigator
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * The seamless reschedule sheet's route.
 */
@InstallIn(SingletonComponent::class)
@Module
object SeamlessRescheduleModule {

    @Provides
    @IntoSet
    fun provideSeamlessRescheduleRouteNavigator(): RouteNavigator<out Route> = SeamlessRescheduleRouteNavigator()
}
