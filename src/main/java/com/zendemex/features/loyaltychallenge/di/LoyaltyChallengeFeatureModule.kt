/*
 * Provides the reducers and middleware delegates of the hub and of the reward confirmation, and
 * registers the navigator that opens the hub. None of these providers is scoped, so each injection
 * builds new reducers and delegates; only the dependencies received from elsewhere can be shared.
 * The hub delegate is given a HubUiModelMapper built right here from the StringProvider.
 */
package com.zendemex.features.loyaltychallenge.di

import com.zendemex.core.loyaltychallenge.domain.LoyaltyChallengeRepository
import com.zendemex.core.loyaltychallenge.domain.usecase.GetEnrollmentsUseCase
import com.zendemex.core.loyaltychallenge.domain.usecase.LoyaltyChallengeOnboardingCompletedFlag
import com.zendemex.features.loyaltychallenge.navigation.LoyaltyChallengeRouteNavigator
import com.zendemex.features.loyaltychallenge.ui.hub.HubReducer
import com.zendemex.features.loyaltychallenge.ui.hub.mapper.HubUiModelMapper
import com.zendemex.features.loyaltychallenge.ui.hub.mapper.MarketNavigationMapper
import com.zendemex.features.loyaltychallenge.ui.hub.middleware.HubMiddlewareDelegate
import com.zendemex.features.loyaltychallenge.ui.rewardactivationsuccess.RewardActivatedReducer
import com.zendemex.features.loyaltychallenge.ui.rewardactivationsuccess.middleware.RewardActivatedMiddlewareDelegate
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.tracking.HFAnalytics
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * The loyalty challenge's screens: the hub (LoyaltyChallengeRoute) and its reward confirmation.
 */
@Module
@InstallIn(SingletonComponent::class)
class LoyaltyChallengeFeatureModule {

    /**
     * A fresh reducer on each injection.
     */
    @Provides
    fun provideHubReducer() = HubReducer()

    @Provides
    fun provideRewardActivatedReducer() = RewardActivatedReducer()

    /**
     * Both delegates take this mapper, so both choose the same destination for an activated
     * reward.
     */
    @Provides
    fun provideMarketNavigationMapper(customerSubscriptionRepository: CustomerSubscriptionRepository) =
        MarketNavigationMapper(customerSubscriptionRepository)

    /**
     * StringProvider goes both into the section mapper and to the delegate itself, which uses it
     * for the activation error dialog texts.
     */
    @Provides
    fun provideHubMiddlewareDelegate(
        getEnrollmentsUseCase: GetEnrollmentsUseCase,
        repository: LoyaltyChallengeRepository,
        onboardingCompletedFlag: LoyaltyChallengeOnboardingCompletedFlag,
        marketNavigationMapper: MarketNavigationMapper,
        stringProvider: StringProvider,
        hfAnalytics: HFAnalytics,
    ) = HubMiddlewareDelegate(
        getEnrollmentsUseCase,
        repository,
        onboardingCompletedFlag,
        HubUiModelMapper(stringProvider),
        marketNavigationMapper,
        stringProvider,
        hfAnalytics,
    )

    /**
     * This delegate receives the enrollment use case, the market mapper, strings and analytics,
     * but neither the repository nor the onboarding flag.
     */
    @Provides
    fun provideRewardActivatedMiddlewareDelegate(
        getEnrollmentsUseCase: GetEnrollmentsUseCase,
        marketNavigationMapper: MarketNavigationMapper,
        stringProvider: StringProvider,
        hfAnalytics: HFAnalytics,
    ) = RewardActivatedMiddlewareDelegate(getEnrollmentsUseCase, marketNavigationMapper, stringProvider, hfAnalytics)

    /**
     * Contributed to the multibound set of RouteNavigator bindings, as a new instance each time
     * the set is built.
     */
    @Provides
    @IntoSet
    fun provideLoyaltyChallengeRouteNavigator(): RouteNavigator<out Route> = LoyaltyChallengeRouteNavigator()
}
