package com.zendemex.core.guidedhomeonboarding.di

import com.zendemex.core.guidedhomeonboarding.ui.view.DefaultGuidedHomeOnboardingComposableProvider
import com.zendemex.core.guidedhomeonboarding.ui.view.provider.GuidedHomeOnboardingComposableProvider
import com.zendemex.homedeliveries.api.ui.HomeDeliveriesComposableProvider

class GuidedHomeUiModule {

    /**
     * The home deliveries provider is the only dependency the default onboarding composable
     * provider receives.
     */
    fun providesGuidedHomeOnboardingComposableProvider(
        homeDeliveriesComposableProvider: HomeDeliveriesComposableProvider,
    ): GuidedHomeOnboardingComposableProvider =
        DefaultGuidedHomeOnboardingComposableProvider(
            homeDeliveriesComposableProvider,
        )
}
