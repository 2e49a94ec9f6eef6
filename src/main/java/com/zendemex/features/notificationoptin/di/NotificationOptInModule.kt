/*
 * Supplies the notification opt-in sheet's MVI parts from the singleton graph: a reducer, a
 * middleware delegate built around a tracking helper over the analytics client, and the sheet's
 * route navigator, which is added to the shared set of navigators.
 */
package com.zendemex.features.notificationoptin.di

import com.zendemex.features.notificationoptin.domain.NotificationOptInTrackingHelper
import com.zendemex.features.notificationoptin.navigation.NotificationOptInRouteNavigator
import com.zendemex.features.notificationoptin.ui.NotificationOptInReducer
import com.zendemex.features.notificationoptin.ui.middleware.NotificationOptInMiddlewareDelegate
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import com.zendemex.tracking.HFAnalytics
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * The notification opt-in sheet and its route.
 */
@Module
@InstallIn(SingletonComponent::class)
class NotificationOptInModule {

    /**
     * Unscoped, so every injection gets a new reducer.
     */
    @Provides
    fun provideNotificationOptInReducer() = NotificationOptInReducer()

    /**
     * The tracking helper is created here rather than injected, so each delegate gets its own
     * helper over the given HFAnalytics.
     */
    @Provides
    fun provideNotificationOptInMiddlewareDelegate(stringProvider: StringProvider, hfAnalytics: HFAnalytics) =
        NotificationOptInMiddlewareDelegate(stringProvider, NotificationOptInTrackingHelper(hfAnalytics))

    /**
     * IntoSet adds this navigator to the multibound set of RouteNavigator, next to those
     * contributed by other modules.
     */
    @Provides
    @IntoSet
    fun provideNotificationOptInRouteNavigator(): RouteNavigator<out Route> = NotificationOptInRouteNavigator()
}
