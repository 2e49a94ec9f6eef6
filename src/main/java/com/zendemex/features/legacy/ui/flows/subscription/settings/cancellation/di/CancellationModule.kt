/*
 * Registers the cancellation feature with Hilt. It adds the cancellation route navigator to the
 * app's set of route navigators and builds the web presenter from its ten dependencies.
 */
package com.zendemex.features.legacy.ui.flows.subscription.settings.cancellation.di

import com.zendemex.customer.api.CustomerRepository
import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.menu.usecase.ReloadDeliveryDatesAndEditableMenusBySubscriptionUseCase
import com.zendemex.domain.subscription.repository.SubscriptionRepository
import com.zendemex.features.legacy.ui.flows.subscription.settings.cancellation.CancelSubscriptionAdjustEvent
import com.zendemex.features.legacy.ui.flows.subscription.settings.cancellation.CancellationTrackingHelper
import com.zendemex.features.legacy.ui.flows.subscription.settings.cancellation.GetCancellationFunnelInfoUseCase
import com.zendemex.features.legacy.ui.flows.subscription.settings.cancellation.navigation.CancellationRouteNavigator
import com.zendemex.features.legacy.ui.flows.subscription.settings.cancellation.web.CancellationWebPresenter
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import com.zendemex.system.services.NetworkHelper
import com.zendemex.web.api.JavaScriptCreator
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * Installing in SingletonComponent makes these bindings available throughout the app.
 */
@Module
@InstallIn(SingletonComponent::class)
object CancellationModule {

    @Provides
    @IntoSet
    fun provideCancellationRouteNavigator(): RouteNavigator<out Route> = CancellationRouteNavigator()

    /**
     * There is no scope annotation, so each injection gets a new CancellationWebPresenter. The
     * arguments are passed by position, so their order must follow the presenter's constructor. If
     * two neighbouring parameters ever shared a type, swapping them would still compile.
     */
    @Provides
    fun provideCancellationWebPresenter(
        trackingHelper: CancellationTrackingHelper,
        networkHelper: NetworkHelper,
        customerRepository: CustomerRepository,
        subscriptionRepository: SubscriptionRepository,
        deliveryDateRepository: DeliveryDateRepository,
        reloadUseCase: ReloadDeliveryDatesAndEditableMenusBySubscriptionUseCase,
        getCancellationFunnelInfoUseCase: GetCancellationFunnelInfoUseCase,
        cancelSubscriptionAdjustEvent: CancelSubscriptionAdjustEvent,
        javaScriptCreator: JavaScriptCreator,
        isWeeklyNavigationExperimentEnabled: IsWeeklyNavigationExperimentEnabled,
    ) = CancellationWebPresenter(
        trackingHelper,
        networkHelper,
        customerRepository,
        subscriptionRepository,
        deliveryDateRepository,
        reloadUseCase,
        getCancellationFunnelInfoUseCase,
        cancelSubscriptionAdjustEvent,
        javaScriptCreator,
        isWeeklyNavigationExperimentEnabled,
    )
}
