/*
 * Builds the wallet pill chain, with DefaultCustomerWalletRepository as the one singleton and
 * every other object rebuilt on each injection. GetWalletPillUiModelUseCase combines two parts:
 * GetWalletPillUiModel (repository plus WalletPillUiModelMapper) and
 * GetUltimateUnpauseWalletPillUiModel (ShouldShowWalletPillInUltimateUnpauseUseCase plus
 * StringProvider). BenefitMessageMapper feeds WalletPillUiModelMapper.
 * DefaultWalletPillFeatureProvider then takes that use case together with the repository and the
 * mapper under its WalletPillMapper type.
 */
package com.zendemex.core.customerwallet.di

import com.zendemex.core.customerwallet.api.WalletPillFeatureProvider
import com.zendemex.core.customerwallet.api.domain.usecase.GetWalletPillUiModelUseCase
import com.zendemex.core.customerwallet.api.mapper.WalletPillMapper
import com.zendemex.core.customerwallet.data.DefaultCustomerWalletRepository
import com.zendemex.core.customerwallet.domain.usecase.DefaultGetWalletPillUiModelUseCase
import com.zendemex.core.customerwallet.domain.usecase.GetUltimateUnpauseWalletPillUiModel
import com.zendemex.core.customerwallet.domain.usecase.GetWalletPillUiModel
import com.zendemex.core.customerwallet.mapper.BenefitMessageMapper
import com.zendemex.core.customerwallet.mapper.DefaultBenefitMessageMapper
import com.zendemex.core.customerwallet.mapper.WalletPillUiModelMapper
import com.zendemex.core.customerwallet.ui.DefaultWalletPillFeatureProvider
import com.zendemex.country.api.CountryProvider
import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.domain.customerwallet.CustomerWalletRepository
import com.zendemex.domain.customerwallet.StandaloneWalletRepository
import com.zendemex.domain.customerwallet.model.CustomerWalletPillInfo
import com.zendemex.domain.customerwallet.usecase.ShouldShowWalletPillInUltimateUnpauseUseCase
import com.zendemex.domain.delivery.deliverydate.usecase.GetFirstEditableDeliveryDateUseCase
import com.zendemex.flag.FlagsRepository
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The customer wallet as the week screens read it: the wallet repository, and the wallet pill of a
 * week (its title and the text of each benefit, in the customer's country's currency).
 */
@Module
@InstallIn(SingletonComponent::class)
internal object WalletPillModule {

    /**
     * Singleton, so every consumer in this module reads the same repository instance and whatever
     * state it keeps; this includes ShouldShowWalletPillInUltimateUnpauseUseCase,
     * GetWalletPillUiModel and the feature provider.
     */
    @Provides
    @Singleton
    fun provideCustomerWalletRepository(
        standaloneWalletRepository: StandaloneWalletRepository,
        customerSubscriptionRepository: CustomerSubscriptionRepository,
        deliveryStatusInfoProvider: DeliveryStatusInfoProvider,
        countryProvider: CountryProvider,
        flagsRepository: FlagsRepository,
    ): CustomerWalletRepository = DefaultCustomerWalletRepository(
        standaloneWalletRepository,
        customerSubscriptionRepository,
        deliveryStatusInfoProvider,
        countryProvider,
        flagsRepository,
    )

    /**
     * Passes a lambda rather than a Country value, so the country is read from countryProvider
     * each time the mapper invokes it and is not fixed when the mapper is built.
     */
    @Provides
    fun provideBenefitMessageMapper(
        stringProvider: SimpleStringProvider,
        countryProvider: CountryProvider
    ): BenefitMessageMapper = DefaultBenefitMessageMapper(stringProvider) { countryProvider.country }

    /**
     * This mapper takes StringProvider, while BenefitMessageMapper takes SimpleStringProvider, so
     * the graph must supply both bindings.
     */
    @Provides
    fun provideWalletPillUiModelMapper(
        stringProvider: StringProvider,
        benefitMessageMapper: BenefitMessageMapper
    ): WalletPillUiModelMapper = WalletPillUiModelMapper(stringProvider, benefitMessageMapper)

    /**
     * Exposes the received WalletPillUiModelMapper under the generic WalletPillMapper type.
     * Because the mapper is unscoped, this instance differs from the one injected into
     * provideGetWalletPillUiModelUseCase.
     */
    @Provides
    fun provideWalletPillMapper(mapper: WalletPillUiModelMapper): WalletPillMapper<CustomerWalletPillInfo.Default> = mapper

    /**
     * No return type is declared, so Dagger binds the inferred concrete
     * ShouldShowWalletPillInUltimateUnpauseUseCase. Changing the expression's type changes the
     * binding key that provideGetWalletPillUiModelUseCase asks for.
     */
    @Provides
    fun provideShouldShowWalletPillInUltimateUnpauseUseCase(
        getFirstEditableDeliveryDateUseCase: GetFirstEditableDeliveryDateUseCase,
        customerWalletRepository: CustomerWalletRepository,
    ) = ShouldShowWalletPillInUltimateUnpauseUseCase(getFirstEditableDeliveryDateUseCase, customerWalletRepository)

    /**
     * GetWalletPillUiModel and GetUltimateUnpauseWalletPillUiModel are created here, not bound.
     * CustomerWalletRepository and WalletPillUiModelMapper reach the default use case only through
     * GetWalletPillUiModel.
     */
    @Provides
    fun provideGetWalletPillUiModelUseCase(
        countryProvider: CountryProvider,
        deliveryStatusInfoProvider: DeliveryStatusInfoProvider,
        customerWalletRepository: CustomerWalletRepository,
        walletPillUiModelMapper: WalletPillUiModelMapper,
        shouldShowWalletPillInUltimateUnpauseUseCase: ShouldShowWalletPillInUltimateUnpauseUseCase,
        stringProvider: StringProvider,
    ): GetWalletPillUiModelUseCase = DefaultGetWalletPillUiModelUseCase(
        countryProvider,
        deliveryStatusInfoProvider,
        GetWalletPillUiModel(customerWalletRepository, walletPillUiModelMapper),
        GetUltimateUnpauseWalletPillUiModel(shouldShowWalletPillInUltimateUnpauseUseCase, stringProvider),
    )

    /**
     * The feature provider gets the repository both directly and, inside the use case, through
     * GetWalletPillUiModel; the singleton scope makes both the same instance.
     */
    @Provides
    fun provideWalletPillFeatureProvider(
        getWalletPillUiModelUseCase: GetWalletPillUiModelUseCase,
        customerWalletRepository: CustomerWalletRepository,
        walletPillMapper: WalletPillMapper<CustomerWalletPillInfo.Default>,
    ): WalletPillFeatureProvider = DefaultWalletPillFeatureProvider(
        getWalletPillUiModelUseCase,
        customerWalletRepository,
        walletPillMapper,
    )
}
