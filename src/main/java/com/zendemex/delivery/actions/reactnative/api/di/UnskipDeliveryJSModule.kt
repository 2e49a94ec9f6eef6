/*
 * Adds an entry to the Dagger map of JSNavObserver keyed by NativeNavigationEvent in the singleton
 * component. The observer pairs an UnskipActionFlowHandler with the route coordinator used to
 * navigate. The handler is built from the unskip action, the current subscription use case and the
 * payment verification flag.
 */
package com.zendemex.delivery.actions.reactnative.api.di

import com.zendemex.core.payment.verification.domain.IsPaymentVerificationEnabledUseCase
import com.zendemex.delivery.actions.api.data.UnskipDeliveryAction
import com.zendemex.delivery.actions.reactnative.api.domain.UnskipActionFlowHandler
import com.zendemex.delivery.actions.reactnative.api.observers.UnskipDeliveryJSObserver
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.react.api.JSNavObserver
import com.zendemex.react.api.routes.NativeNavigationEvent
import com.zendemex.react.bridges.di.NativeNavigationEventKey
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap

/**
 * The JS event that unskips a week from the React screens, then opens the payment verification
 * when the unpause workflow asks for it.
 */
@Module
@InstallIn(SingletonComponent::class)
object UnskipDeliveryJSModule {

    @Provides
    @IntoMap
    @NativeNavigationEventKey(NativeNavigationEvent.UNSKIP_DELIVERY)
    fun provideUnskipDeliveryJSObserver(
        unskipDeliveryAction: UnskipDeliveryAction,
        getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
        isPaymentVerificationEnabledUseCase: IsPaymentVerificationEnabledUseCase,
        routeCoordinator: RouteCoordinator,
    ): JSNavObserver = UnskipDeliveryJSObserver(
        UnskipActionFlowHandler(unskipDeliveryAction, getCurrentSubscriptionUseCase, isPaymentVerificationEnabledUseCase),
        routeCoordinator,
    )
}
