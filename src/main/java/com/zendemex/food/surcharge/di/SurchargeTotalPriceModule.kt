/*
 * Binds the surcharge total price pieces in the singleton graph. A feature flag decides whether
 * total prices are on. The onboarding provider combines that provider with a persisted show-once
 * flag. The onboarding dialog's navigator joins the app's set of route navigators.
 */
package com.zendemex.food.surcharge.di

import com.zendemex.core.food.recipesurcharge.api.ui.provider.SurchargeTotalPriceOnboardingProvider
import com.zendemex.core.food.recipesurcharge.api.ui.provider.SurchargeTotalPriceProvider
import com.zendemex.core.food.recipesurcharge.api.ui.view.onboarding.TotalPriceOnboardingDialogRouteNavigator
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.flag.FlagsRepository
import com.zendemex.food.surcharge.domain.ShowSurchargeTotalPriceOnboardingFlag
import com.zendemex.food.surcharge.ui.provider.DefaultSurchargeTotalPriceOnboardingProvider
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * Total prices with surcharges (a feature flag) and the onboarding sheet that explains them, shown until it was seen.
 */
@Module
@InstallIn(SingletonComponent::class)
object SurchargeTotalPriceModule {

    /**
     * The flag is read each time the provider's lambda runs, not once at injection, so the current
     * flag value is used on every call.
     */
    @Provides
    fun provideSurchargeTotalPriceProvider(featureFlagProvider: FeatureFlagProvider) =
        SurchargeTotalPriceProvider { featureFlagProvider.isEnabled(SURCHARGE_TOTAL_PRICE_FLAG) }

    /**
     * Receives the flag-backed provider bound above. The show-once flag is a new object on each
     * provision, but its value lives in the FlagsRepository, so every instance reads the same
     * stored state.
     */
    @Provides
    fun provideSurchargeTotalPriceOnboardingProvider(
        flagsRepository: FlagsRepository,
        surchargeTotalPriceProvider: SurchargeTotalPriceProvider,
    ): SurchargeTotalPriceOnboardingProvider = DefaultSurchargeTotalPriceOnboardingProvider(
        ShowSurchargeTotalPriceOnboardingFlag(flagsRepository),
        surchargeTotalPriceProvider,
    )

    /**
     * IntoSet adds this navigator to the multibound set of RouteNavigator, where it sits beside
     * the other navigators in that set.
     */
    @Provides
    @IntoSet
    fun provideTotalPriceOnboardingDialogRouteNavigator(): RouteNavigator<out Route> = TotalPriceOnboardingDialogRouteNavigator()

    /**
     * The key looked up in FeatureFlagProvider; renaming it changes which flag is read.
     */
    private const val SURCHARGE_TOTAL_PRICE_FLAG = "surcharge_total_price"
}
