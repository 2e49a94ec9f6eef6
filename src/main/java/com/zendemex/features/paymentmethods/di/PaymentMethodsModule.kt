/*
 * Wires the payment methods drawer for Hilt. Two route navigators join the app's navigator set,
 * and the reducer, middleware delegate, Adyen actions and helpers are built by hand from shared
 * repositories and providers. None of the bindings is scoped, so each injection gets a fresh
 * instance.
 */
package com.zendemex.features.paymentmethods.di

import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.payment.repository.PaymentRepository
import com.zendemex.features.paymentmethods.adyen.AdyenDropInConfigurationProvider
import com.zendemex.features.paymentmethods.adyen.HFAdyenLogger
import com.zendemex.features.paymentmethods.domain.delegate.AdyenDetailsAction
import com.zendemex.features.paymentmethods.domain.delegate.AdyenSubmitAction
import com.zendemex.features.paymentmethods.navigation.PaymentMethodsRouteNavigator
import com.zendemex.features.paymentmethods.navigation.ProcessOut3DSRouteNavigator
import com.zendemex.features.paymentmethods.ui.mvi.PaymentMethodsMiddlewareDelegate
import com.zendemex.features.paymentmethods.ui.mvi.PaymentMethodsReducer
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import com.zendemex.processout.ProcessOutSdk
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.tracking.firebase.errors.FirebaseCrashlyticsLogger
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * The payment methods drawer (PaymentMethodsRoute): adding a card or wallet through Adyen, Braintree
 * or ProcessOut (stand-ins here) and sending it to the payments service.
 */
@Module
@InstallIn(SingletonComponent::class)
object PaymentMethodsModule {

    /**
     * Contributes to the same Set<RouteNavigator<out Route>> that other modules add to.
     */
    @Provides
    @IntoSet
    fun providePaymentMethodsRouteNavigator(): RouteNavigator<out Route> = PaymentMethodsRouteNavigator()

    @Provides
    @IntoSet
    fun provideProcessOut3DSRouteNavigator(): RouteNavigator<out Route> = ProcessOut3DSRouteNavigator()

    /**
     * The return types are inferred from the constructors, so each binding is for the concrete
     * class.
     */
    @Provides
    fun providePaymentMethodsReducer(stringProvider: SimpleStringProvider) = PaymentMethodsReducer(stringProvider)

    /**
     * The delegate gets the same repository, country and subscription sources as
     * AdyenSubmitAction, plus the string provider.
     */
    @Provides
    fun providePaymentMethodsMiddlewareDelegate(
        paymentRepository: PaymentRepository,
        countryProvider: CountryProvider,
        currentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
        stringProvider: SimpleStringProvider,
    ) = PaymentMethodsMiddlewareDelegate(paymentRepository, countryProvider, currentSubscriptionUseCase, stringProvider)

    @Provides
    fun provideProcessOutSdk() = ProcessOutSdk()

    /**
     * Both logger inputs are taken from the graph, so they must be bound where SingletonComponent
     * can reach them.
     */
    @Provides
    fun provideHFAdyenLogger(buildConfigProvider: BuildConfigProvider, firebaseLogger: FirebaseCrashlyticsLogger) =
        HFAdyenLogger(buildConfigProvider, firebaseLogger)

    @Provides
    fun provideAdyenDropInConfigurationProvider(buildConfigProvider: BuildConfigProvider) =
        AdyenDropInConfigurationProvider(buildConfigProvider)

    @Provides
    fun provideAdyenSubmitAction(
        paymentRepository: PaymentRepository,
        countryProvider: CountryProvider,
        currentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    ) = AdyenSubmitAction(paymentRepository, countryProvider, currentSubscriptionUseCase)

    /**
     * Needs only the repository; the details path it posts to comes in with each call.
     */
    @Provides
    fun provideAdyenDetailsAction(paymentRepository: PaymentRepository) = AdyenDetailsAction(paymentRepository)
}
