/*
 * The navigator joins the multibound RouteNavigator set. RefreshSubscriptionsUseCase and
 * GetWebViewQueryParametersUseCase are built here by hand, while the URL and tracking use cases,
 * the tracking helper and the dialog mapper arrive through their @Inject constructors. No provider
 * is scoped, so each injection builds new objects. Both the navigator and the presenter request
 * the refresh publisher: the navigator publishes reload requests on it, and the presenter is
 * handed it together with the web page's use cases.
 */
package com.zendemex.features.reactivationwebview.di

import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.domain.delivery.deliverydate.usecase.GetDeliveryDatesUseCase
import com.zendemex.domain.reactivation.publisher.ReactivationHomeWebRefreshPublisher
import com.zendemex.domain.reactivation.usecase.IsReactivationWebViewOnStartupEnabledUseCase
import com.zendemex.domain.reactivation.usecase.RefreshSubscriptionsUseCase
import com.zendemex.domain.reactivationvoucher.GetStoredReactivationVoucherUseCase
import com.zendemex.domain.reactivationvoucher.UpdateVoucherFromWebViewUseCase
import com.zendemex.features.reactivationwebview.domain.GetReactivationWebViewUrlUseCase
import com.zendemex.features.reactivationwebview.domain.GetWebViewQueryParametersUseCase
import com.zendemex.features.reactivationwebview.domain.TrackDeepLinkAppliedVoucherUseCase
import com.zendemex.features.reactivationwebview.domain.TrackReactivationSuccessEventUseCase
import com.zendemex.features.reactivationwebview.navigation.ReactivationWebViewRouteNavigator
import com.zendemex.features.reactivationwebview.ui.helper.ReactivationWebViewTrackingHelper
import com.zendemex.features.reactivationwebview.ui.mapper.ReactivationWebDialogMapper
import com.zendemex.features.reactivationwebview.ui.mvp.ReactivationWebPresenter
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import com.zendemex.performance.Tracer
import com.zendemex.react.api.ReactEventPublisher
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.system.services.NetworkHelper
import com.zendemex.web.api.MobileActionEventBuilder
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * The reactivation web page: its route's navigator and its presenter with the use cases it runs.
 */
@Module
@InstallIn(SingletonComponent::class)
object ReactivationWebViewModule {

    /**
     * Needs the configuration to read the voucher discoverability toggle, and the publisher to
     * request a reload of an open page.
     */
    @Provides
    @IntoSet
    fun provideReactivationWebViewRouteNavigator(
        configurationRepository: ConfigurationRepository,
        reactivationHomeWebRefreshPublisher: ReactivationHomeWebRefreshPublisher,
    ): RouteNavigator<out Route> = ReactivationWebViewRouteNavigator(configurationRepository, reactivationHomeWebRefreshPublisher)

    /**
     * Built from the subscription repository and the delivery-dates use case, which the presenter
     * receives to refresh the customer's subscriptions.
     */
    @Provides
    fun provideRefreshSubscriptionsUseCase(
        customerSubscriptionRepository: CustomerSubscriptionRepository,
        getDeliveryDatesUseCase: GetDeliveryDatesUseCase,
    ) = RefreshSubscriptionsUseCase(customerSubscriptionRepository, getDeliveryDatesUseCase)

    /**
     * Combines the stored voucher with the startup web-view switch to produce the page's query
     * parameters.
     */
    @Provides
    fun provideGetWebViewQueryParametersUseCase(
        getStoredReactivationVoucherUseCase: GetStoredReactivationVoucherUseCase,
        isReactivationWebViewOnStartupEnabledUseCase: IsReactivationWebViewOnStartupEnabledUseCase,
    ) = GetWebViewQueryParametersUseCase(getStoredReactivationVoucherUseCase, isReactivationWebViewOnStartupEnabledUseCase)

    /**
     * The arguments are passed by position in the order of the presenter's constructor, so adding
     * or removing a dependency means changing both this parameter list and the call.
     */
    @Provides
    fun provideReactivationWebPresenter(
        getReactivationWebViewUrlUseCase: GetReactivationWebViewUrlUseCase,
        reactivationWebViewTrackingHelper: ReactivationWebViewTrackingHelper,
        refreshSubscriptionsUseCase: RefreshSubscriptionsUseCase,
        updateVoucherFromWebViewUseCase: UpdateVoucherFromWebViewUseCase,
        networkHelper: NetworkHelper,
        tracer: Tracer,
        dialogMapper: ReactivationWebDialogMapper,
        stringProvider: StringProvider,
        trackDeepLinkAppliedVoucherUseCase: TrackDeepLinkAppliedVoucherUseCase,
        trackReactivationSuccessEventUseCase: TrackReactivationSuccessEventUseCase,
        getWebViewQueryParametersUseCase: GetWebViewQueryParametersUseCase,
        reactivationHomeWebRefreshPublisher: ReactivationHomeWebRefreshPublisher,
        mobileActionEventBuilder: MobileActionEventBuilder,
        reactEventPublisher: ReactEventPublisher,
    ) = ReactivationWebPresenter(
        getReactivationWebViewUrlUseCase,
        reactivationWebViewTrackingHelper,
        refreshSubscriptionsUseCase,
        updateVoucherFromWebViewUseCase,
        networkHelper,
        tracer,
        dialogMapper,
        stringProvider,
        trackDeepLinkAppliedVoucherUseCase,
        trackReactivationSuccessEventUseCase,
        getWebViewQueryParametersUseCase,
        reactivationHomeWebRefreshPublisher,
        mobileActionEventBuilder,
        reactEventPublisher,
    )
}
