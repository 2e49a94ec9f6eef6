/*
 * Adds a TrackDeliveryRouteNavigator to the app-wide multibound set of route navigators, so code
 * that consumes that set can handle the tracking route.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.di

import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.trackdelivery.TrackDeliveryRouteNavigator
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * The tracking sheet's route, which the single week screen's Track delivery takes.
 */
@InstallIn(SingletonComponent::class)
@Module
object TrackDeliveryModule {

    @Provides
    @IntoSet
    fun provideTrackDeliveryRouteNavigator(): RouteNavigator<out Route> = TrackDeliveryRouteNavigator()
}
