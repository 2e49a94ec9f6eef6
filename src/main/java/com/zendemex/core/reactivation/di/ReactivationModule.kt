/*
 * Wires the reactivation data layer and its use cases into the singleton Hilt graph.
 * DefaultReactivationRepository is bound as ReactivationRepository, and the companion's providers
 * build the Retrofit API and the use cases on top of it. The price-calculation use case draws on
 * the subscription and voucher use cases provided here. No binding is scoped, so each injection
 * gets a new instance.
 */
package com.zendemex.core.reactivation.di

import com.zendemex.businessdivision.BusinessDivisionProvider
import com.zendemex.core.reactivation.data.DefaultReactivationRepository
import com.zendemex.core.reactivation.data.ReactivationApi
import com.zendemex.core.reactivation.usecase.DefaultGetCurrentInactiveSubscriptionUseCase
import com.zendemex.core.reactivationapi.usecase.GetCurrentInactiveSubscriptionUseCase
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.data.customer.CustomerAttributesRepository
import com.zendemex.domain.reactivation.ReactivationRepository
import com.zendemex.domain.reactivation.usecase.GetPriceCalculationWithVoucherUseCase
import com.zendemex.domain.reactivation.usecase.GetReactivationSubscriptionUseCase
import com.zendemex.domain.reactivation.usecase.IsReactivationDiscountPriceCalculationEnabledUseCase
import com.zendemex.domain.reactivationvoucher.InvalidReactivationVoucherUseCase
import com.zendemex.reactivationprice.domain.ReactivationPriceRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import retrofit2.Retrofit

/**
 * The reactivation backend and the use cases over it that the reactivation screens share.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class ReactivationModule {

    @Binds
    abstract fun bindReactivationRepository(impl: DefaultReactivationRepository): ReactivationRepository

    companion object {
        /**
         * Retrofit generates the ReactivationApi implementation from its annotations.
         */
        @Provides
        fun provideReactivationApi(retrofit: Retrofit): ReactivationApi = retrofit.create(ReactivationApi::class.java)

        /**
         * The repository argument here resolves through the binding above.
         */
        @Provides
        fun provideGetReactivationSubscriptionUseCase(
            reactivationRepository: ReactivationRepository,
            customerAttributesRepository: CustomerAttributesRepository,
        ) = GetReactivationSubscriptionUseCase(reactivationRepository, customerAttributesRepository)

        /**
         * The declared return type exposes the interface while the default implementation is
         * constructed over the customer subscription repository.
         */
        @Provides
        fun provideGetCurrentInactiveSubscriptionUseCase(
            customerSubscriptionRepository: CustomerSubscriptionRepository,
        ): GetCurrentInactiveSubscriptionUseCase = DefaultGetCurrentInactiveSubscriptionUseCase(customerSubscriptionRepository)

        @Provides
        fun provideInvalidReactivationVoucherUseCase(reactivationRepository: ReactivationRepository) =
            InvalidReactivationVoucherUseCase(reactivationRepository)

        /**
         * IsReactivationDiscountPriceCalculationEnabledUseCase is built here from the
         * configuration repository instead of being injected. The arguments are positional, so
         * their order must match the use case's constructor.
         */
        @Provides
        fun provideGetPriceCalculationWithVoucherUseCase(
            getReactivationSubscriptionUseCase: GetReactivationSubscriptionUseCase,
            invalidReactivationVoucherUseCase: InvalidReactivationVoucherUseCase,
            configurationRepository: ConfigurationRepository,
            businessDivisionProvider: BusinessDivisionProvider,
            customerAttributesRepository: CustomerAttributesRepository,
            reactivationPriceRepository: ReactivationPriceRepository,
        ) = GetPriceCalculationWithVoucherUseCase(
            getReactivationSubscriptionUseCase,
            invalidReactivationVoucherUseCase,
            IsReactivationDiscountPriceCalculationEnabledUseCase(configurationRepository),
            businessDivisionProvider,
            customerAttributesRepository,
            reactivationPriceRepository,
        )
    }
}
