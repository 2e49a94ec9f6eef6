package com.zendemex.features.legacy.ui.flows.main.deeplink.di

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.core.activejourney.react.IsReactActiveJourneyEnabled
import com.zendemex.core.loyalty.domain.usecase.GetLoyaltyExperienceUseCase
import com.zendemex.core.reactivationapi.usecase.GetCurrentInactiveSubscriptionUseCase
import com.zendemex.country.api.CountryProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.domain.customer.UsersRepository
import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.reactivationvoucher.GetStoredReactivationVoucherUseCase
import com.zendemex.domain.reactivationvoucher.ReactivationVoucherStore
import com.zendemex.domain.reactivationvoucher.UpdateReactivationVoucherUseCase
import com.zendemex.domain.url.GetWebUrlUseCase
import com.zendemex.features.deliverycheckin.domain.usecase.IsPhysicalDeliveryCheckInAllowedUseCase
import com.zendemex.features.legacy.features.deeplink.domain.usecase.ShouldRedirectToPastDeliveriesUseCase
import com.zendemex.features.legacy.ui.flows.main.deeplink.processor.DeepLinksProcessor
import com.zendemex.features.legacy.ui.flows.main.deeplink.processor.HomeDeepLinksProcessor
import com.zendemex.features.legacy.ui.flows.main.deeplink.processor.MenuDeepLinksProcessor
import com.zendemex.features.legacy.ui.flows.main.deeplink.processor.ProfileDeepLinksProcessor
import com.zendemex.features.legacy.ui.flows.main.deeplink.processor.RafDeepLinksProcessor
import com.zendemex.features.legacy.ui.flows.main.deeplink.processor.ReactivationProcessor
import com.zendemex.features.legacy.ui.flows.main.deeplink.processor.ShopDeepLinksProcessor
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.subscription.usecase.GetMostRecentlyCanceledSubscriptionUseCase
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The chain of the main screen's deep-link processors (menu, home, profile, shop, referral,
 * reactivation, in that order) and what they read: deliveries, the loyalty experience, the
 * customer, web links and the kept reactivation voucher.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class MainDeepLinkProcessorsModule {

    @Binds
    abstract fun bindUpdateReactivationVoucherUseCase(impl: ReactivationVoucherStore): UpdateReactivationVoucherUseCase

    @Binds
    abstract fun bindGetStoredReactivationVoucherUseCase(impl: ReactivationVoucherStore): GetStoredReactivationVoucherUseCase

    companion object {

        @Suppress("LongParameterList")
        @Provides
        fun provideDeepLinksProcessor(
            deliveryDateRepository: DeliveryDateRepository,
            currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
            configurationRepository: ConfigurationRepository,
            isPhysicalDeliveryCheckInAllowedUseCase: IsPhysicalDeliveryCheckInAllowedUseCase,
            getLoyaltyExperienceUseCase: GetLoyaltyExperienceUseCase,
            getWebUrlUseCase: GetWebUrlUseCase,
            customerRepository: CustomerRepository,
            usersRepository: UsersRepository,
            countryProvider: CountryProvider,
            getCurrentInactiveSubscriptionUseCase: GetCurrentInactiveSubscriptionUseCase,
            updateReactivationVoucherUseCase: UpdateReactivationVoucherUseCase,
            isReactActiveJourneyEnabled: IsReactActiveJourneyEnabled,
        ): DeepLinksProcessor {
            val processors = listOf(
                MenuDeepLinksProcessor(ShouldRedirectToPastDeliveriesUseCase(deliveryDateRepository, currentSubscriptionIdProvider)),
                HomeDeepLinksProcessor(configurationRepository, isPhysicalDeliveryCheckInAllowedUseCase, getLoyaltyExperienceUseCase, getWebUrlUseCase),
                ProfileDeepLinksProcessor(customerRepository, usersRepository, configurationRepository, countryProvider, getWebUrlUseCase),
                ShopDeepLinksProcessor(),
                RafDeepLinksProcessor(),
                ReactivationProcessor(getCurrentInactiveSubscriptionUseCase, updateReactivationVoucherUseCase, isReactActiveJourneyEnabled),
            )
            processors.zipWithNext { processor, next -> processor.setNext(next) }
            return processors.first()
        }

        @Provides
        fun provideGetCurrentInactiveSubscriptionUseCase(
            customerSubscriptionRepository: CustomerSubscriptionRepository,
            dateTimeUtils: DateTimeUtils,
        ) = GetCurrentInactiveSubscriptionUseCase(
            customerSubscriptionRepository,
            GetMostRecentlyCanceledSubscriptionUseCase(customerSubscriptionRepository, dateTimeUtils),
        )
    }
}
