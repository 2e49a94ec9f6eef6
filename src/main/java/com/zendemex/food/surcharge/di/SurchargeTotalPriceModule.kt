package com.zendemex.food.surcharge.di

import com.zendemex.core.food.recipesurcharge.api.ui.provider.SurchargeTotalPriceOnboardingProvider
import com.zendemex.core.food.recipesurcharge.api.ui.provider.SurchargeTotalPriceProvider
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.flag.FlagsRepository
import com.zendemex.food.surcharge.domain.ShowSurchargeTotalPriceOnboardingFlag
import com.zendemex.food.surcharge.ui.provider.DefaultSurchargeTotalPriceOnboardingProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Total prices with surcharges (a feature flag) and the onboarding that explains them, shown until it was seen.
 */
@Module
@InstallIn(SingletonComponent::class)
object SurchargeTotalPriceModule {

    @Provides
    fun provideSurchargeTotalPriceProvider(featureFlagProvider: FeatureFlagProvider) =
        SurchargeTotalPriceProvider { featureFlagProvider.isEnabled(SURCHARGE_TOTAL_PRICE_FLAG) }

    @Provides
    fun provideSurchargeTotalPriceOnboardingProvider(
        flagsRepository: FlagsRepository,
        surchargeTotalPriceProvider: SurchargeTotalPriceProvider,
    ): SurchargeTotalPriceOnboardingProvider = DefaultSurchargeTotalPriceOnboardingProvider(
        ShowSurchargeTotalPriceOnboardingFlag(flagsRepository),
        surchargeTotalPriceProvider,
    )

    private const val SURCHARGE_TOTAL_PRICE_FLAG = "surcharge_total_price"
}
