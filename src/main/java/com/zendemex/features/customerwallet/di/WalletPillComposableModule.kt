/*
 * App-wide Hilt bindings for the wallet pill: the composable provider, a delivery-benefits use
 * case, and the benefit-banner tracking info provider. The use case is assembled by hand: its
 * inner use case, mapper and helpers are created right in the provider method, and its config is a
 * lambda that returns a default BenefitsConfig(). The tracking provider gets that use case through
 * injection. None of the bindings carries a scope annotation, so each injection builds new
 * instances.
 */
package com.zendemex.features.customerwallet.di

import com.zendemex.benefitbanner.api.analytics.BenefitBannerTrackingInfoProvider
import com.zendemex.benefitbanner.domain.DefaultBenefitBannerTrackingInfoProvider
import com.zendemex.benefitdrawerapi.BenefitDrawerFeature
import com.zendemex.core.customerwallet.api.WalletPillComposableProvider
import com.zendemex.core.customerwallet.api.domain.model.BenefitsConfig
import com.zendemex.core.food.menu.providers.api.PromiseTypeForCategoryProvider
import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramRenamingEnabled
import com.zendemex.country.api.CountryProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.domain.customerwallet.CustomerWalletHelper
import com.zendemex.domain.customerwallet.CustomerWalletRepository
import com.zendemex.domain.customerwallet.CustomerWalletHelperV2
import com.zendemex.domain.customerwallet.mapper.BenefitTypeMapper
import com.zendemex.domain.customerwallet.mapper.DefaultDeliveryBenefitsMapper
import com.zendemex.domain.customerwallet.usecase.GetDeliveryBenefitsInfoUseCase
import com.zendemex.domain.customerwallet.usecase.GetDeliveryBenefitsUseCase
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.features.customerwallet.ui.view.WalletBenefitsCommunicationPillProvider
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The wallet pill of a week as the deliveries screens draw it (it opens the benefit drawer), with
 * the benefit-banner tracking of its display and clicks.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object WalletPillComposableModule {

    /**
     * Only the benefit drawer feature is passed in; with no scope annotation, every request
     * creates a new provider.
     */
    @Provides
    fun provideWalletPillComposableProvider(benefitDrawerFeature: BenefitDrawerFeature): WalletPillComposableProvider =
        WalletBenefitsCommunicationPillProvider(benefitDrawerFeature)

    /**
     * The wallet repository reads each benefit of the week already as a WalletBenefitInfo, so the
     * week's wallet is those benefits; the boxes shipped are those before the next box of the box
     * discount.
     */
    @Provides
    fun provideGetDeliveryBenefitsInfoUseCase(
        customerWalletRepository: CustomerWalletRepository,
        getDeliveryDateUseCase: GetDeliveryDateUseCase,
        singleSubscriptionRepository: SingleSubscriptionRepository,
        countryProvider: CountryProvider,
        isLoyaltyProgramRenamingEnabled: IsLoyaltyProgramRenamingEnabled,
    ) = GetDeliveryBenefitsInfoUseCase(
        GetDeliveryBenefitsUseCase(customerWalletRepository, getDeliveryDateUseCase, singleSubscriptionRepository),
        DefaultDeliveryBenefitsMapper(CustomerWalletHelper(), CustomerWalletHelperV2(), BenefitTypeMapper()),
        getDeliveryDateUseCase,
        countryProvider,
        isLoyaltyProgramRenamingEnabled,
        { BenefitsConfig() },
    )

    /**
     * The use case comes from the binding above through Hilt, so any change to how that one is
     * assembled also changes what tracking receives.
     */
    @Provides
    fun provideBenefitBannerTrackingInfoProvider(
        customerRepository: CustomerRepository,
        getDeliveryBenefitsInfoUseCase: GetDeliveryBenefitsInfoUseCase,
        deliveryStatusInfoProvider: DeliveryStatusInfoProvider,
        promiseTypeForCategoryProvider: PromiseTypeForCategoryProvider,
    ): BenefitBannerTrackingInfoProvider = DefaultBenefitBannerTrackingInfoProvider(
        customerRepository,
        getDeliveryBenefitsInfoUseCase,
        deliveryStatusInfoProvider,
        promiseTypeForCategoryProvider,
    )
}
