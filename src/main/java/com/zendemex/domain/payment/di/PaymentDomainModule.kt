/*
 * Builds the payment use cases from dependencies Hilt supplies in the singleton component. None of
 * the providers is scoped, so Dagger calls them again and builds a new instance for each
 * injection. They hold no state of their own and need no call order.
 */
package com.zendemex.domain.payment.di

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.country.api.CountryProvider
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.domain.payment.GetOrderHistoryUrlUseCase
import com.zendemex.domain.payment.GetPaymentStatusUseCase
import com.zendemex.domain.payment.GetUserPaymentTokensUseCase
import com.zendemex.domain.payment.IsExpiredTokenBannerEnabledUseCase
import com.zendemex.domain.payment.repository.PaymentRepository
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.support.weburl.UrlGenerator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The payment use cases of the payments domain. */
@Module
@InstallIn(SingletonComponent::class)
object PaymentDomainModule {

    /**
     * GetUserPaymentTokensUseCase takes country, date utilities, payments and subscription
     * repositories, in this constructor order.
     */
    @Provides
    fun provideGetUserPaymentTokensUseCase(
        countryProvider: CountryProvider,
        dateTimeUtils: DateTimeUtils,
        paymentRepository: PaymentRepository,
        singleSubscriptionRepository: SingleSubscriptionRepository,
    ) = GetUserPaymentTokensUseCase(countryProvider, dateTimeUtils, paymentRepository, singleSubscriptionRepository)

    /**
     * The status use case lowercases the country's code before it asks the payment repository.
     */
    @Provides
    fun provideGetPaymentStatusUseCase(countryProvider: CountryProvider, paymentRepository: PaymentRepository) =
        GetPaymentStatusUseCase(countryProvider, paymentRepository)

    /**
     * Only the flag provider is needed; the flag is read on each subscription to get, through
     * fromCallable, not at injection time.
     */
    @Provides
    fun provideIsExpiredTokenBannerEnabledUseCase(featureFlagProvider: FeatureFlagProvider) =
        IsExpiredTokenBannerEnabledUseCase(featureFlagProvider)

    /**
     * Needs the configuration repository and URL generator, not the payment repository.
     */
    @Provides
    fun provideGetOrderHistoryUrlUseCase(configurationRepository: ConfigurationRepository, urlGenerator: UrlGenerator) =
        GetOrderHistoryUrlUseCase(configurationRepository, urlGenerator)
}
