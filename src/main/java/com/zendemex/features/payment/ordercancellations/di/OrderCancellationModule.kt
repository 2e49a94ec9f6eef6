/*
 * Adds the order-cancellation navigator to the multibound set of route navigators; the module
 * holds no state.
 */
package com.zendemex.features.payment.ordercancellations.di

import com.zendemex.features.payment.ordercancellations.navigation.OrderCancellationRouteNavigator
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

@Module
@InstallIn(SingletonComponent::class)
object OrderCancellationModule {
    @Provides
    @IntoSet
    fun provideOrderCancellationRouteNavigator(): RouteNavigator<out Route> = OrderCancellationRouteNavigator()
}
