/*
 * Provides the graph of the gifts and discounts screen: a navigator added to the route navigator
 * set, the voucher service built from Retrofit, the attach and apply voucher use cases built on
 * it, and the presenter on top. No provider is scoped, so each injection builds a new object. The
 * tracking helper given to the apply use case and the one given to the presenter are therefore
 * separate instances.
 */
package com.zendemex.features.giftsanddiscounts.di

import com.zendemex.core.customerwallet.api.domain.usecase.ApplyVoucherCodeUseCase
import com.zendemex.core.customerwallet.api.domain.usecase.AttachDistributableUseCase
import com.zendemex.core.customerwallet.data.CustomerWalletApi
import com.zendemex.core.customerwallet.data.DefaultAttachDistributableUseCase
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.domain.customerwallet.analytics.DiscountsTrackingHelper
import com.zendemex.domain.customerwallet.usecase.DefaultApplyVoucherCodeUseCase
import com.zendemex.features.giftsanddiscounts.navigation.GiftsAndDiscountsRouteNavigator
import com.zendemex.features.giftsanddiscounts.ui.DiscountsPresenter
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import com.zendemex.serialization.json
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.ScreenNameTracker
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import retrofit2.Retrofit

/**
 * Gifts and discounts (GiftsAndDiscountsRoute): the voucher-code screen and the voucher service it
 * attaches codes with.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object GiftsAndDiscountsModule {

    @Provides
    @IntoSet
    fun provideGiftsAndDiscountsRouteNavigator(): RouteNavigator<out Route> = GiftsAndDiscountsRouteNavigator()

    @Provides
    fun provideCustomerWalletApi(retrofit: Retrofit): CustomerWalletApi = retrofit.create(CustomerWalletApi::class.java)

    /**
     * The use case gets the API together with the json instance imported from
     * com.zendemex.serialization, not an injected one.
     */
    @Provides
    fun provideAttachDistributableUseCase(api: CustomerWalletApi): AttachDistributableUseCase =
        DefaultAttachDistributableUseCase(api, json)

    @Provides
    fun provideDiscountsTrackingHelper(screenNameTracker: ScreenNameTracker, hfAnalytics: HFAnalytics) =
        DiscountsTrackingHelper(screenNameTracker, hfAnalytics)

    /**
     * Bound to the ApplyVoucherCodeUseCase interface, which is all DiscountsPresenter depends on
     * to apply codes.
     */
    @Provides
    fun provideApplyVoucherCodeUseCase(
        trackingHelper: DiscountsTrackingHelper,
        attachDistributableUseCase: AttachDistributableUseCase,
        customerRepository: CustomerRepository,
    ): ApplyVoucherCodeUseCase = DefaultApplyVoucherCodeUseCase(trackingHelper, attachDistributableUseCase, customerRepository)

    /**
     * The return type is inferred as DiscountsPresenter, which is internal like this module, so
     * only this Kotlin module can inject it.
     */
    @Provides
    fun provideDiscountsPresenter(
        applyVoucherCodeUseCase: ApplyVoucherCodeUseCase,
        customerSubscriptionRepository: CustomerSubscriptionRepository,
        stringProvider: SimpleStringProvider,
        trackingHelper: DiscountsTrackingHelper,
    ) = DiscountsPresenter(applyVoucherCodeUseCase, customerSubscriptionRepository, stringProvider, trackingHelper)
}
