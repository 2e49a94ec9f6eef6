/*
 * Adds a DeliveryCheckInRouteNavigator, built with the injected DeeplinkIntentFactory, to the
 * app-wide multibound set of RouteNavigator instances. Whatever consumes that set can then handle
 * the delivery check-in route alongside other features' navigators.
 */
package com.zendemex.features.deliverycheckin.di

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.features.deliverycheckin.navigation.DeliveryCheckInRouteNavigator
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * The delivery check-in's route.
 */
@InstallIn(SingletonComponent::class)
@Module
object DeliveryCheckInModule {

    @Provides
    @IntoSet
    fun provideDeliveryCheckInRouteNavigator(deeplinkIntentFactory: DeeplinkIntentFactory): RouteNavigator<out Route> =
        DeliveryCheckInRouteNavigator(deeplinkIntentFactory)
}
