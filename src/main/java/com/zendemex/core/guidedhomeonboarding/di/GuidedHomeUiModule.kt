/*
 * Wires the guided home onboarding feature into the singleton graph, building most collaborators
 * by hand inside each provider instead of injecting them. The enabled flag combines a feature
 * flag, a backend eligibility check for the current subscription and the experiment variant. The
 * UI model provider maps home delivery weeks through week filtering, the info rule engine and a
 * variant-based info section flag. None of the providers is scoped, so Dagger runs them again on
 * every injection and each run builds fresh objects.
 */
package com.zendemex.core.guidedhomeonboarding.di

import com.zendemex.core.guidedhomeonboarding.data.datasource.OnboardingApi
import com.zendemex.core.guidedhomeonboarding.data.repository.DefaultOnboardingConfigRepository
import com.zendemex.core.guidedhomeonboarding.domain.experiment.DefaultGuidedHomeOnboardingExperiment
import com.zendemex.core.guidedhomeonboarding.ui.provider.filter.onboardinginfo.OnboardingInfoRuleEngine
import com.zendemex.core.guidedhomeonboarding.domain.usecase.DefaultGuidedHomeOnboardingFlagProvider
import com.zendemex.core.guidedhomeonboarding.domain.usecase.DefaultShouldShowInfoSectionFlagProvider
import com.zendemex.core.guidedhomeonboarding.domain.usecase.GuidedHomeOnboardingFlagProvider
import com.zendemex.core.guidedhomeonboarding.domain.usecase.IsUserEligibleForGuidedOnboarding
import com.zendemex.core.guidedhomeonboarding.ui.analytics.mapper.GuidedHomeAnalyticsInfoMapper
import com.zendemex.core.guidedhomeonboarding.ui.provider.DefaultGuidedHomeUiModelProvider
import com.zendemex.core.guidedhomeonboarding.ui.provider.GuidedHomeUiModelProvider
import com.zendemex.core.guidedhomeonboarding.ui.provider.filter.deliveries.DefaultFilterEligibleDeliveryWeeks
import com.zendemex.core.guidedhomeonboarding.ui.provider.mapper.FirstWeekMapper
import com.zendemex.core.guidedhomeonboarding.ui.provider.mapper.GuidedHomeUiModelMapper
import com.zendemex.core.guidedhomeonboarding.ui.view.DefaultGuidedHomeOnboardingComposableProvider
import com.zendemex.core.guidedhomeonboarding.ui.view.provider.GuidedHomeOnboardingComposableProvider
import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.provider.ExperimentationProvider
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.homedeliveries.HomeDeliveriesProvider
import com.zendemex.homedeliveries.api.ui.HomeDeliveriesComposableProvider
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The guided home onboarding on the home: its flag (the experiment and the stand-in's onboarding
 * config), its model from the home's delivery weeks, its tracking and its composable.
 */
@Module
@InstallIn(SingletonComponent::class)
class GuidedHomeUiModule {

    @Provides
    fun providesGuidedHomeOnboardingComposableProvider(
        homeDeliveriesComposableProvider: HomeDeliveriesComposableProvider,
    ): GuidedHomeOnboardingComposableProvider =
        DefaultGuidedHomeOnboardingComposableProvider(
            homeDeliveriesComposableProvider,
        )

    /**
     * The flag provider takes the concrete experiment class, not the interface, because it calls
     * isExperimentActive, which the interface does not declare. The repository is built here
     * around the injected API rather than bound in the graph, so this module offers no
     * OnboardingConfigRepository binding to anything else.
     */
    @Provides
    fun provideGuidedHomeOnboardingFlagProvider(
        featureFlagProvider: FeatureFlagProvider,
        experimentationProvider: ExperimentationProvider,
        userProvider: CustomerExperimentationUserProvider,
        onboardingApi: OnboardingApi,
        getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    ): GuidedHomeOnboardingFlagProvider = DefaultGuidedHomeOnboardingFlagProvider(
        featureFlagProvider,
        DefaultGuidedHomeOnboardingExperiment(experimentationProvider, userProvider),
        IsUserEligibleForGuidedOnboarding(DefaultOnboardingConfigRepository(onboardingApi), getCurrentSubscriptionUseCase),
    )

    /**
     * Builds its own experiment instance, separate from the one in the flag provider. Both read
     * the same experimentation provider and user, so they agree only as far as decide returns the
     * same decision on each call. FirstWeekMapper and the week filter are created fresh per
     * injection.
     */
    @Provides
    fun provideGuidedHomeUiModelProvider(
        homeDeliveriesProvider: HomeDeliveriesProvider,
        onboardingInfoRuleEngine: OnboardingInfoRuleEngine,
        simpleStringProvider: SimpleStringProvider,
        stringProvider: StringProvider,
        experimentationProvider: ExperimentationProvider,
        userProvider: CustomerExperimentationUserProvider,
    ): GuidedHomeUiModelProvider = DefaultGuidedHomeUiModelProvider(
        homeDeliveriesProvider,
        FirstWeekMapper(),
        GuidedHomeUiModelMapper(
            DefaultFilterEligibleDeliveryWeeks(),
            onboardingInfoRuleEngine,
            simpleStringProvider,
            DefaultShouldShowInfoSectionFlagProvider(DefaultGuidedHomeOnboardingExperiment(experimentationProvider, userProvider)),
        ),
        stringProvider,
    )

    /**
     * Built with no dependencies; a new instance on every injection.
     */
    @Provides
    fun provideGuidedHomeAnalyticsInfoMapper(): GuidedHomeAnalyticsInfoMapper = GuidedHomeAnalyticsInfoMapper()
}
