/*
 * Wires the top-up drawer into the singleton component: it adds its navigator to the multibound
 * navigator set and builds the reducer and the middleware delegate by hand. The delegate's
 * middlewares and ApplyTopUpOptionUseCase are created inside the provider method, so they are not
 * injectable themselves. The one PaymentRepository, CountryProvider and SimpleStringProvider
 * passed to that method are shared by the offers path and the purchase path. None of the
 * provisions is scoped, so Dagger runs the method, and builds new instances, each time one is
 * injected.
 */
package com.zendemex.features.topupwallet.di

import com.zendemex.core.paymentmethoddetail.domain.PaymentMethodUiModelMapper
import com.zendemex.country.api.CountryProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.domain.payment.repository.PaymentRepository
import com.zendemex.features.topupwallet.domain.usecase.ApplyTopUpOptionUseCase
import com.zendemex.features.topupwallet.navigation.TopUpWalletRouteNavigator
import com.zendemex.features.topupwallet.ui.mvi.TopUpWalletMiddlewareDelegate
import com.zendemex.features.topupwallet.ui.mvi.TopUpWalletReducer
import com.zendemex.features.topupwallet.ui.mvi.middleware.ApplyTopUpOptionMiddleware
import com.zendemex.features.topupwallet.ui.mvi.middleware.LoadTopUpOffersMiddleware
import com.zendemex.features.topupwallet.ui.mvi.middleware.TopUpWalletAnalyticsMiddleware
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import com.zendemex.payment.api.domain.NativePaymentMethodScreenFeatureFlagState
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/** The top-up drawer (TopUpWalletRoute): offers from the payments service, buying one, tracking. */
@Module
@InstallIn(SingletonComponent::class)
internal object TopUpWalletModule {

    @Provides
    @IntoSet
    fun provideTopUpWalletRouteNavigator(): RouteNavigator<out Route> = TopUpWalletRouteNavigator()

    /**
     * The reducer receives the native payment method screen flag state; a new reducer is built per
     * injection.
     */
    @Provides
    fun provideTopUpWalletReducer(nativePaymentScreenState: NativePaymentMethodScreenFeatureFlagState) =
        TopUpWalletReducer(nativePaymentScreenState)

    @Provides
    fun provideTopUpWalletMiddlewareDelegate(
        paymentRepository: PaymentRepository,
        countryProvider: CountryProvider,
        customerRepository: CustomerRepository,
        getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
        paymentMethodUiModelMapper: PaymentMethodUiModelMapper,
        stringProvider: SimpleStringProvider,
        @FirebaseEventProcessor trackingProcessor: TrackingEventProcessor,
    ) = TopUpWalletMiddlewareDelegate(
        LoadTopUpOffersMiddleware(paymentRepository, countryProvider, paymentMethodUiModelMapper, stringProvider),
        ApplyTopUpOptionMiddleware(
            ApplyTopUpOptionUseCase(paymentRepository, countryProvider, customerRepository, getCurrentSubscriptionUseCase),
            stringProvider,
        ),
        TopUpWalletAnalyticsMiddleware(trackingProcessor),
    )
}
