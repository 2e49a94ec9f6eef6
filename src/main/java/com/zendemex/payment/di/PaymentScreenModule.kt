/*
 * Registers the native payment screen's navigator in the shared route navigator set. It also
 * provides the screen's reducer and its middleware delegate, each built by hand from the injected
 * string provider, use cases and tracking processor.
 */
package com.zendemex.payment.di

import com.zendemex.domain.payment.GetPaymentStatusUseCase
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import com.zendemex.payment.navigation.NativePaymentRouteNavigator
import com.zendemex.payment.ui.PaymentScreenReducer
import com.zendemex.payment.ui.mapper.PaymentStatusUiModelMapper
import com.zendemex.payment.ui.middleware.LoadPaymentScreenDataMiddleware
import com.zendemex.payment.ui.middleware.PaymentScreenAnalyticsMiddleware
import com.zendemex.payment.ui.middleware.PaymentScreenMiddlewareDelegate
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/** The native payment screen (NativePaymentRoute): its navigator, reducer and middlewares. */
@Module
@InstallIn(SingletonComponent::class)
object PaymentScreenModule {

    /**
     * Adds the navigator to the set that DefaultRouteCoordinator searches by route type. It must
     * be the only navigator for its route type, or building that coordinator's registry fails its
     * check.
     */
    @Provides
    @IntoSet
    fun provideNativePaymentRouteNavigator(): RouteNavigator<out Route> = NativePaymentRouteNavigator()

    /**
     * Unscoped, so every injection gets a new reducer with its own mapper.
     */
    @Provides
    fun providePaymentScreenReducer(stringProvider: SimpleStringProvider) =
        PaymentScreenReducer(PaymentStatusUiModelMapper(stringProvider))

    /**
     * Combines loading and tracking in one delegate. Events are tracked through the processor
     * qualified with FirebaseEventProcessor.
     */
    @Provides
    fun providePaymentScreenMiddlewareDelegate(
        currentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
        getPaymentStatusUseCase: GetPaymentStatusUseCase,
        stringProvider: SimpleStringProvider,
        @FirebaseEventProcessor trackingProcessor: TrackingEventProcessor,
    ) = PaymentScreenMiddlewareDelegate(
        LoadPaymentScreenDataMiddleware(currentSubscriptionUseCase, getPaymentStatusUseCase, stringProvider),
        PaymentScreenAnalyticsMiddleware(trackingProcessor),
    )
}
