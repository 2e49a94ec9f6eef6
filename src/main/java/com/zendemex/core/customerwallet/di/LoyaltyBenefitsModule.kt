/*
 * Hilt bindings in the singleton component that build the loyalty benefits info use case by hand
 * from the wallet repository, the current subscription use case, the country and the renaming
 * check. The benefit card provider is then built on top of that use case. Neither method is
 * scoped, so each injection builds new instances, including new helpers and mappers.
 */
package com.zendemex.core.customerwallet.di

import com.zendemex.benefitcard.api.BenefitCardMapper
import com.zendemex.benefitcard.api.LoyaltyBenefitsCardUiModelProvider
import com.zendemex.benefitcard.ui.DefaultLoyaltyBenefitsCardUiModelProvider
import com.zendemex.core.customerwallet.api.domain.model.BenefitsConfig
import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramRenamingEnabled
import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.customerwallet.CustomerWalletHelper
import com.zendemex.domain.customerwallet.CustomerWalletHelperV2
import com.zendemex.domain.customerwallet.CustomerWalletRepository
import com.zendemex.domain.customerwallet.mapper.BenefitTypeMapper
import com.zendemex.domain.customerwallet.mapper.LoyaltyBenefitsMapper
import com.zendemex.domain.customerwallet.usecase.DefaultGetLoyaltyBenefitsInfoUseCase
import com.zendemex.domain.customerwallet.usecase.GetLoyaltyBenefitsInfoUseCase
import com.zendemex.domain.customerwallet.usecase.GetLoyaltyBenefitsUseCase
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The loyalty program's benefits as the customer's wallet holds them, and their benefit cards (the
 * loyalty hub's celebration and the program's onboarding show them).
 */
@Module
@InstallIn(SingletonComponent::class)
internal object LoyaltyBenefitsModule {

    /**
     * The mapper receives fresh CustomerWalletHelper, CustomerWalletHelperV2 and BenefitTypeMapper
     * instances and a lambda that builds a default BenefitsConfig on each call.
     * GetLoyaltyBenefitsUseCase is constructed here rather than injected.
     */
    @Provides
    fun provideGetLoyaltyBenefitsInfoUseCase(
        customerWalletRepository: CustomerWalletRepository,
        getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
        countryProvider: CountryProvider,
        isLoyaltyProgramRenamingEnabled: IsLoyaltyProgramRenamingEnabled,
    ): GetLoyaltyBenefitsInfoUseCase = DefaultGetLoyaltyBenefitsInfoUseCase(
        GetLoyaltyBenefitsUseCase(customerWalletRepository, getCurrentSubscriptionUseCase),
        LoyaltyBenefitsMapper(CustomerWalletHelper(), CustomerWalletHelperV2(), BenefitTypeMapper()) { BenefitsConfig() },
        countryProvider,
        isLoyaltyProgramRenamingEnabled,
    )

    /**
     * Receives the use case from the binding above through the graph, plus an injected
     * BenefitCardMapper.
     */
    @Provides
    fun provideLoyaltyBenefitsCardUiModelProvider(
        getLoyaltyBenefitsInfoUseCase: GetLoyaltyBenefitsInfoUseCase,
        benefitCardMapper: BenefitCardMapper,
    ): LoyaltyBenefitsCardUiModelProvider =
        DefaultLoyaltyBenefitsCardUiModelProvider(getLoyaltyBenefitsInfoUseCase, benefitCardMapper)
}
