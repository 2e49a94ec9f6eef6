/*
 * Registers the payment verification route's navigator in the singleton Hilt graph.
 */
package com.zendemex.core.payment.verification.di

import com.zendemex.core.payment.verification.navigation.PaymentUnskipVerificationRouteNavigator
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/** The payment verification screen's navigator. */
@Module
@InstallIn(SingletonComponent::class)
object PaymentVerificationModule {

    /**
     * IntoSet adds it to the multibound RouteNavigator set; being unscoped, a new navigator is
     * created each time the set is provided.
     */
    @Provides
    @IntoSet
    fun providePaymentUnskipVerificationRouteNavigator(): RouteNavigator<out Route> = PaymentUnskipVerificationRouteNavigator()
}
