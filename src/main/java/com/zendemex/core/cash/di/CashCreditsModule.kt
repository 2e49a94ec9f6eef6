/*
 * Wires the cash-credit balance card, the FAQ section and their helpers into the app-wide Hilt
 * graph. The FAQ's enabled check is built from the flag provider, the customer and payment
 * repositories, and the top-up history use case provided here. The card's tracker sends its events
 * through the Snowplow-qualified event processor. No binding is scoped, so each injection builds a
 * new instance.
 */
package com.zendemex.core.cash.di

import com.zendemex.core.cash.credits.card.api.ui.view.CashBalanceInfoComposableProvider
import com.zendemex.core.cash.credits.card.domain.analytics.SnowplowCashBalanceElementDisplayTracker
import com.zendemex.core.cash.credits.card.ui.view.DefaultCashBalanceInfoComposableProvider
import com.zendemex.core.cash.credits.faq.api.ui.view.FaqSectionComposableProvider
import com.zendemex.core.cash.credits.faq.domain.usecase.IsFaqSectionEnabledUseCase
import com.zendemex.core.cash.credits.faq.ui.mapper.FaqSectionUiModelMapper
import com.zendemex.core.cash.credits.faq.ui.view.DefaultFaqSectionComposableProvider
import com.zendemex.core.topupwallet.domain.GetTopUpHistoryUseCase
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.domain.payment.repository.PaymentRepository
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.tracking.events.processor.SnowplowEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The cash-credit balance card and FAQ of the payment screen, and the credits history they read. */
@Module
@InstallIn(SingletonComponent::class)
object CashCreditsModule {

    /**
     * The card's provider is the only view provider here that takes a dependency, the route
     * coordinator; the FAQ provider is built with none.
     */
    @Provides
    fun provideCashBalanceInfoComposableProvider(routeCoordinator: RouteCoordinator): CashBalanceInfoComposableProvider =
        DefaultCashBalanceInfoComposableProvider(routeCoordinator)

    @Provides
    fun provideFaqSectionComposableProvider(): FaqSectionComposableProvider = DefaultFaqSectionComposableProvider()

    @Provides
    fun provideSnowplowCashBalanceElementDisplayTracker(
        @SnowplowEventProcessor trackingEventProcessor: TrackingEventProcessor,
    ) = SnowplowCashBalanceElementDisplayTracker(trackingEventProcessor)

    @Provides
    fun provideGetTopUpHistoryUseCase(customerRepository: CustomerRepository, paymentRepository: PaymentRepository) =
        GetTopUpHistoryUseCase(customerRepository, paymentRepository)

    /**
     * Gets its top-up history use case from the provider above, along with the same kinds of
     * repositories that one takes.
     */
    @Provides
    fun provideIsFaqSectionEnabledUseCase(
        featureFlagProvider: FeatureFlagProvider,
        topUpHistoryUseCase: GetTopUpHistoryUseCase,
        paymentRepository: PaymentRepository,
        customerRepository: CustomerRepository,
    ) = IsFaqSectionEnabledUseCase(featureFlagProvider, topUpHistoryUseCase, paymentRepository, customerRepository)

    /**
     * The mapper reads its texts through the localized string provider.
     */
    @Provides
    fun provideFaqSectionUiModelMapper(stringProvider: SimpleStringProvider) = FaqSectionUiModelMapper(stringProvider)
}
