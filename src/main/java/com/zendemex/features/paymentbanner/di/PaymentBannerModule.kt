/*
 * Plugs the payment banner into the delivery header's banner framework, as singleton Hilt
 * bindings. The pay-now use case is built by hand from repositories and flags, then wrapped as the
 * only source of GetPaymentBannerUseCase. That use case joins the header's set of banner
 * providers. The UI model mapper is registered under PAYMENT, the same type every PaymentBanner
 * reports. The composable is keyed by the PaymentBannerUiModel class, so a model, its mapper and
 * its view are linked by matching keys.
 */
package com.zendemex.features.paymentbanner.di

import com.zendemex.auth.api.domain.repository.AccessTokenRepository
import com.zendemex.country.api.CountryProvider
import com.zendemex.deliveryheader.banner.api.BannerComposableProvider
import com.zendemex.deliveryheader.banner.api.BannerMapper
import com.zendemex.deliveryheader.banner.api.BannerModel
import com.zendemex.deliveryheader.banner.api.BannerProvider
import com.zendemex.deliveryheader.banner.api.BannerTypePriority
import com.zendemex.deliveryheader.banner.api.BannerTypePriorityKey
import com.zendemex.deliveryheader.banner.api.BannerUiModel
import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.delivery.deliverydate.DefaultDateShortFormatter
import com.zendemex.domain.delivery.deliverydate.DefaultDateTimeShortWithTimeFormatter
import com.zendemex.domain.delivery.deliverydate.DefaultDeliveryRangeFormatter
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.domain.orders.repository.OrderRepository
import com.zendemex.domain.payment.GetOrderHistoryUrlUseCase
import com.zendemex.domain.payment.repository.PaymentRepository
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.paymentbanner.domain.flags.PayNowBannerDismissedFlag
import com.zendemex.features.paymentbanner.domain.model.PaymentBanner
import com.zendemex.features.paymentbanner.domain.usecase.GetPaymentBannerUseCase
import com.zendemex.features.paymentbanner.domain.usecase.paynow.GetFailedOrderDetailsUseCase
import com.zendemex.features.paymentbanner.domain.usecase.paynow.GetPayNowBannerUseCase
import com.zendemex.features.paymentbanner.domain.usecase.paynow.IsPayNowBannerEnabledUseCase
import com.zendemex.features.paymentbanner.domain.usecase.paynow.ShouldDisplayPayNowBannerUseCase
import com.zendemex.features.paymentbanner.ui.mapper.PaymentBannerUiModelMapper
import com.zendemex.features.paymentbanner.ui.model.PaymentBannerUiModel
import com.zendemex.features.paymentbanner.ui.view.PaymentBannerComposableProvider
import com.zendemex.flag.FlagsRepository
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.usecase.ObservableUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import dagger.multibindings.IntoSet

/**
 * The payment banners of the delivery header (pay now for an outstanding order; top-up): offered to the
 * header's banner set, with their mapper under the PAYMENT type and their composable under their UI model.
 */
@Module
@InstallIn(SingletonComponent::class)
object PaymentBannerModule {

    /**
     * To add another payment banner source, add it to this list. GetPaymentBannerUseCase reorders
     * sources with its own priority function, and its sort is stable, so list order only matters
     * among sources of equal priority.
     */
    @Provides
    internal fun provideGetPaymentBannerUseCase(
        getPayNowBannerUseCase: GetPayNowBannerUseCase,
    ): GetPaymentBannerUseCase {
        val useCases: List<ObservableUseCase<BannerProvider.Params, PaymentBanner>> = listOf(getPayNowBannerUseCase)
        return GetPaymentBannerUseCase(useCases)
    }

    /**
     * Contributed to the multibound set under the wider BannerProvider<out BannerModel> type.
     * Because the binding has no scope, each injection of the set gets a new
     * GetPaymentBannerUseCase.
     */
    @Provides
    @IntoSet
    fun providesPaymentBannerUseCase(getPaymentBannerUseCase: GetPaymentBannerUseCase): BannerProvider<out BannerModel> =
        getPaymentBannerUseCase

    /** The banner's delivery date is written short ("Wed, 9 Dec"); the formatter is built here, no module binds it yet. */
    @Provides
    fun providePaymentBannerUiModelMapper(dateTimeUtils: DateTimeUtils, stringProvider: StringProvider): PaymentBannerUiModelMapper {
        // One short formatter is shared by the plain, the with-time and the range formatters, so
        // every date the banner shows follows the same short style.
        val shortFormatter = DefaultDateShortFormatter(dateTimeUtils)
        val deliveryFormatter = DeliveryFormatter(
            dateTimeUtils,
            shortFormatter,
            DefaultDateTimeShortWithTimeFormatter(dateTimeUtils, shortFormatter),
            DefaultDeliveryRangeFormatter(shortFormatter) { null },
        )
        return PaymentBannerUiModelMapper(deliveryFormatter, stringProvider)
    }

    /**
     * The PAYMENT key must stay equal to PaymentBanner.getBannerType(). Otherwise a payment model
     * would have no mapper under its type in the map.
     */
    @Provides
    @IntoMap
    @BannerTypePriorityKey(BannerTypePriority.PAYMENT)
    fun providePaymentBannerMapper(mapper: PaymentBannerUiModelMapper): BannerMapper<out BannerModel, out BannerUiModel> = mapper

    /**
     * Looked up by UI model class. The mapper's output must be a PaymentBannerUiModel for this
     * composable to be picked, and a new provider is created on each provision.
     */
    @Provides
    @IntoMap
    @ClassKey(PaymentBannerUiModel::class)
    fun providePaymentComposable(): BannerComposableProvider<out BannerUiModel> = PaymentBannerComposableProvider()

    /**
     * Every provision builds a fresh graph of helper use cases. CountryProvider and
     * OrderRepository each go to two collaborators, and the dismissal flag is a session-scoped
     * flag.
     */
    @Provides
    internal fun provideGetPayNowBannerUseCase(
        countryProvider: CountryProvider,
        orderRepository: OrderRepository,
        accessTokenRepository: AccessTokenRepository,
        customerSubscriptionRepository: CustomerSubscriptionRepository,
        paymentRepository: PaymentRepository,
        featureFlagProvider: FeatureFlagProvider,
        flagsRepository: FlagsRepository,
        getOrderHistoryUrlUseCase: GetOrderHistoryUrlUseCase,
    ): GetPayNowBannerUseCase = GetPayNowBannerUseCase(
        countryProvider,
        GetFailedOrderDetailsUseCase(orderRepository),
        ShouldDisplayPayNowBannerUseCase(
            accessTokenRepository,
            countryProvider,
            customerSubscriptionRepository,
            orderRepository,
            paymentRepository,
            IsPayNowBannerEnabledUseCase(featureFlagProvider),
        ),
        PayNowBannerDismissedFlag(flagsRepository),
        getOrderHistoryUrlUseCase,
    )
}
