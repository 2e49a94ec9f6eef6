/*
 * Adds the navigator for the delete confirmation of a stored payment method to the app-wide route
 * navigator set.
 */
package com.zendemex.payment.token.component.di

import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import com.zendemex.payment.token.component.navigation.DeletePaymentTokenDialogRouteNavigator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/** Registers the confirmation drawer for deleting a stored payment method. */
@Module
@InstallIn(SingletonComponent::class)
object PaymentTokenNavigationModule {

    /**
     * The route coordinator finds this navigator by its declared DeletePaymentTokenDialogRoute
     * type argument.
     */
    @Provides
    @IntoSet
    fun provideDeletePaymentTokenDialogRouteNavigator(): RouteNavigator<out Route> =
        DeletePaymentTokenDialogRouteNavigator()
}
