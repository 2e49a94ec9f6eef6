/*
 * Binds ReactivationVoucherStore as both the reading and the updating voucher use case. It also
 * builds the four deep-link processors and the delivery check-in check by hand, from repositories
 * and use cases in the singleton component. The providers carry no scope annotation, so Dagger
 * creates a new instance at each injection.
 */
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
import com.zendemex.features.deliverycheckin.domain.usecase.DefaultIsPhysicalDeliveryCheckInAllowedUseCase
import com.zendemex.features.deliverycheckin.domain.usecase.IsPhysicalDeliveryCheckInAllowedUseCase
import com.zendemex.features.legacy.features.deeplink.domain.usecase.ShouldRedirectToPastDeliveriesUseCase
import com.zendemex.features.legacy.ui.flows.main.deeplink.processor.HomeDeepLinksProcessor
import com.zendemex.features.legacy.ui.flows.main.deeplink.processor.MenuDeepLinksProcessor
import com.zendemex.features.legacy.ui.flows.main.deeplink.processor.ProfileDeepLinksProcessor
import com.zendemex.features.legacy.ui.flows.main.deeplink.processor.ReactivationProcessor
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The main screen's deep-link processors that DeeplinksModule chains (menu, home, profile,
 * reactivation) and what they read: deliveries, the loyalty experience, the customer, web links
 * and the kept reactivation voucher.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class MainDeepLinkProcessorsModule {

    /**
     * Both voucher interfaces resolve to ReactivationVoucherStore; whether they share one instance
     * depends on that class's own scope.
     */
    @Binds
    abstract fun bindUpdateReactivationVoucherUseCase(impl: ReactivationVoucherStore): UpdateReactivationVoucherUseCase

    @Binds
    abstract fun bindGetStoredReactivationVoucherUseCase(impl: ReactivationVoucherStore): GetStoredReactivationVoucherUseCase

    companion object {

        /**
         * The menu processor gets its own ShouldRedirectToPastDeliveriesUseCase, built here from
         * delivery dates and the current subscription id rather than injected.
         */
        @Provides
        fun provideMenuDeepLinksProcessor(
            deliveryDateRepository: DeliveryDateRepository,
            currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
        ) = MenuDeepLinksProcessor(ShouldRedirectToPastDeliveriesUseCase(deliveryDateRepository, currentSubscriptionIdProvider))

        /**
         * The check-in dependency comes from provideIsPhysicalDeliveryCheckInAllowedUseCase below,
         * and the loyalty experience and web URLs come from their use cases.
         */
        @Provides
        fun provideHomeDeepLinksProcessor(
            configurationRepository: ConfigurationRepository,
            isPhysicalDeliveryCheckInAllowedUseCase: IsPhysicalDeliveryCheckInAllowedUseCase,
            getLoyaltyExperienceUseCase: GetLoyaltyExperienceUseCase,
            getWebUrlUseCase: GetWebUrlUseCase,
        ) = HomeDeepLinksProcessor(configurationRepository, isPhysicalDeliveryCheckInAllowedUseCase, getLoyaltyExperienceUseCase, getWebUrlUseCase)

        /**
         * Built from customer, user, configuration and country data, plus web URLs from
         * GetWebUrlUseCase.
         */
        @Provides
        fun provideProfileDeepLinksProcessor(
            customerRepository: CustomerRepository,
            usersRepository: UsersRepository,
            configurationRepository: ConfigurationRepository,
            countryProvider: CountryProvider,
            getWebUrlUseCase: GetWebUrlUseCase,
        ) = ProfileDeepLinksProcessor(customerRepository, usersRepository, configurationRepository, countryProvider, getWebUrlUseCase)

        /**
         * Gets the updating side of the voucher store bound above, plus the current inactive
         * subscription and the React active journey flag.
         */
        @Provides
        fun provideReactivationProcessor(
            getCurrentInactiveSubscriptionUseCase: GetCurrentInactiveSubscriptionUseCase,
            updateReactivationVoucherUseCase: UpdateReactivationVoucherUseCase,
            isReactActiveJourneyEnabled: IsReactActiveJourneyEnabled,
        ) = ReactivationProcessor(getCurrentInactiveSubscriptionUseCase, updateReactivationVoucherUseCase, isReactActiveJourneyEnabled)

        /**
         * Supplies the check-in interface as its default implementation through a provider, which
         * hands it DateTimeUtils along with delivery dates and the current subscription id.
         */
        @Provides
        fun provideIsPhysicalDeliveryCheckInAllowedUseCase(
            deliveryDateRepository: DeliveryDateRepository,
            currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
            dateTimeUtils: DateTimeUtils,
        ): IsPhysicalDeliveryCheckInAllowedUseCase =
            DefaultIsPhysicalDeliveryCheckInAllowedUseCase(deliveryDateRepository, currentSubscriptionIdProvider, dateTimeUtils)
    }
}
