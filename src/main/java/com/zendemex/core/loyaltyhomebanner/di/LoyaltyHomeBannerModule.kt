/*
 * Wires the home screen's loyalty banner into the singleton graph. The banner provider gets the
 * program banner use case plus one UI mapper, which is assembled here from four banner mappers.
 * The feature gate, the composable provider and the tracking use case are built straight from
 * their injected dependencies. None of these bindings is scoped, so each injection builds new
 * instances.
 */
package com.zendemex.core.loyaltyhomebanner.di

import com.zendemex.core.loyalty.domain.usecase.GetLoyaltyExperienceUseCase
import com.zendemex.core.loyaltyhomebanner.DefaultLoyaltyHomeBannerProvider
import com.zendemex.core.loyaltyhomebanner.LoyaltyHomeBannerProvider
import com.zendemex.core.loyaltyhomebanner.domain.LoyaltyHomeBannerFeature
import com.zendemex.core.loyaltyhomebanner.domain.usecase.GetLoyaltyHomeBannerTrackingInfoUseCase
import com.zendemex.core.loyaltyhomebanner.ui.mapper.LoyaltyHomeBannerUiMapper
import com.zendemex.core.loyaltyhomebanner.ui.mapper.LoyaltyProgramAnimatedBannerProvider
import com.zendemex.core.loyaltyhomebanner.ui.mapper.LoyaltyProgramBannerAchievementMapper
import com.zendemex.core.loyaltyhomebanner.ui.mapper.LoyaltyProgramBannerInProgressMapper
import com.zendemex.core.loyaltyhomebanner.ui.mapper.LoyaltyProgramStaticBannerProvider
import com.zendemex.core.loyaltyhomebanner.ui.view.LoyaltyHomeBannerComposableProvider
import com.zendemex.core.loyaltyprogram.domain.usecase.GetEnrollmentUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetLoyaltyProgramBannerUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetProgramUseCase
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.localisation.api.stringprovider.StringProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The loyalty banner of the home screen: its state from the program and enrollment, its texts, its
 * composable and its tracking info.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object LoyaltyHomeBannerModule {

    /**
     * The four mappers are created here rather than injected, so no other binding shares them.
     * Three of them take the SimpleStringProvider and only the in-progress mapper takes the full
     * StringProvider. Swapping these arguments changes which string lookup each banner uses.
     */
    @Provides
    fun provideLoyaltyHomeBannerProvider(
        getLoyaltyProgramBannerUseCase: GetLoyaltyProgramBannerUseCase,
        simpleStringProvider: SimpleStringProvider,
        stringProvider: StringProvider,
    ): LoyaltyHomeBannerProvider = DefaultLoyaltyHomeBannerProvider(
        getLoyaltyProgramBannerUseCase,
        LoyaltyHomeBannerUiMapper(
            LoyaltyProgramAnimatedBannerProvider(simpleStringProvider),
            LoyaltyProgramBannerAchievementMapper(simpleStringProvider),
            LoyaltyProgramBannerInProgressMapper(stringProvider),
            LoyaltyProgramStaticBannerProvider(simpleStringProvider),
        ),
    )

    /**
     * The return type is inferred as the concrete LoyaltyHomeBannerFeature, so consumers inject
     * that class. It is given both the loyalty experience use case and the feature flag provider.
     */
    @Provides
    fun provideLoyaltyHomeBannerFeature(
        getLoyaltyExperienceUseCase: GetLoyaltyExperienceUseCase,
        featureFlagProvider: FeatureFlagProvider,
    ) = LoyaltyHomeBannerFeature(getLoyaltyExperienceUseCase, featureFlagProvider)

    /**
     * It takes no dependencies and, being unscoped, hands out a new provider on every injection.
     */
    @Provides
    fun provideLoyaltyHomeBannerComposableProvider() = LoyaltyHomeBannerComposableProvider()

    /**
     * It is bound under its inferred concrete type. The customer repository, the program use case
     * and the enrollment use case are passed by position, in the order the constructor declares
     * them.
     */
    @Provides
    fun provideGetLoyaltyHomeBannerTrackingInfoUseCase(
        customerRepository: CustomerRepository,
        getProgramUseCase: GetProgramUseCase,
        getEnrollmentUseCase: GetEnrollmentUseCase,
    ) = GetLoyaltyHomeBannerTrackingInfoUseCase(customerRepository, getProgramUseCase, getEnrollmentUseCase)
}
