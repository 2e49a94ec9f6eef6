/*
 * Assembles the loyalty challenge enrollment and home-banner objects for the app-wide Hilt graph,
 * largely by hand. Enrollments come from the repository together with the customer's
 * subscriptions, a grace-period handler and feature flags. The banner use case combines them with
 * the onboarding check, the session's dismissed banners and the state mapper. The banner UI mapper
 * turns the result into texts through a key provider and a string provider.
 */
package com.zendemex.core.loyaltychallenge.di

import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.core.loyaltychallenge.domain.LoyaltyChallengeRepository
import com.zendemex.core.loyaltychallenge.domain.home.mapper.EnrollmentIdentifierMapper
import com.zendemex.core.loyaltychallenge.domain.home.mapper.HomeLoyaltyChallengeBannerStateMapper
import com.zendemex.core.loyaltychallenge.domain.home.model.HomeLoyaltyChallengeDismissedBannersFlag
import com.zendemex.core.loyaltychallenge.domain.home.usecase.GetHomeLoyaltyChallengeBannerInfoUseCase
import com.zendemex.core.loyaltychallenge.domain.home.usecase.GetLoyaltyChallengeBannerUseCase
import com.zendemex.core.loyaltychallenge.domain.mapper.LoyaltyChallengeDynamicTranslationsMapper
import com.zendemex.core.loyaltychallenge.domain.usecase.GetEnrollmentsUseCase
import com.zendemex.core.loyaltychallenge.domain.usecase.ShouldShowLoyaltyChallengeOnboardingUseCase
import com.zendemex.core.loyaltychallenge.domain.usecase.graceperiod.ChallengeGracePeriodHandler
import com.zendemex.core.loyaltychallenge.domain.usecase.graceperiod.DefaultChallengeGracePeriodHandler
import com.zendemex.core.loyaltychallenge.ui.LoyaltyChallengeDefaultTranslationStringProvider
import com.zendemex.core.loyaltychallenge.ui.home.mapper.HomeLoyaltyChallengeBannerMapper
import com.zendemex.core.loyaltychallenge.ui.home.mapper.LoyaltyChallengeBannerActiveUiMapper
import com.zendemex.core.loyaltychallenge.ui.home.mapper.LoyaltyChallengeBannerExpiredUiMapper
import com.zendemex.core.loyaltychallenge.ui.home.mapper.LoyaltyChallengeBannerKeyProvider
import com.zendemex.core.loyaltychallenge.ui.home.mapper.LoyaltyChallengeBannerUiMapper
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The customer's challenge enrollment as the app's features read it, and the home's banner of it.
 */
@Module
@InstallIn(SingletonComponent::class)
class LoyaltyChallengeDomainModule {

    /**
     * Binds the interface to its default, which needs no dependencies; GetEnrollmentsUseCase below
     * receives it through this binding.
     */
    @Provides
    fun provideChallengeGracePeriodHandler(): ChallengeGracePeriodHandler = DefaultChallengeGracePeriodHandler()

    /**
     * Unscoped, so each injection point gets its own GetEnrollmentsUseCase instance.
     */
    @Provides
    fun provideGetEnrollmentsUseCase(
        repository: LoyaltyChallengeRepository,
        customerSubscriptionRepository: CustomerSubscriptionRepository,
        challengeGracePeriodHandler: ChallengeGracePeriodHandler,
        featureFlagProvider: FeatureFlagProvider,
    ) = GetEnrollmentsUseCase(repository, customerSubscriptionRepository, challengeGracePeriodHandler, featureFlagProvider)

    /**
     * stateMapper is passed twice, once to the banner use case and once to the info use case built
     * here, so both derive banner states from the same mapper. The info use case and its
     * translations mapper are created by hand rather than taken from the graph.
     */
    @Provides
    fun provideGetLoyaltyChallengeBannerUseCase(
        getEnrollmentsUseCase: GetEnrollmentsUseCase,
        enrollmentIdentifierMapper: EnrollmentIdentifierMapper,
        shouldShowLoyaltyChallengeOnboardingUseCase: ShouldShowLoyaltyChallengeOnboardingUseCase,
        dismissedBanners: HomeLoyaltyChallengeDismissedBannersFlag,
        stateMapper: HomeLoyaltyChallengeBannerStateMapper,
    ) = GetLoyaltyChallengeBannerUseCase(
        getEnrollmentsUseCase,
        enrollmentIdentifierMapper,
        shouldShowLoyaltyChallengeOnboardingUseCase,
        dismissedBanners,
        stateMapper,
        GetHomeLoyaltyChallengeBannerInfoUseCase(LoyaltyChallengeDynamicTranslationsMapper(), stateMapper),
    )

    @Provides
    fun provideHomeLoyaltyChallengeBannerMapper(
        stringProvider: StringProvider,
        buildConfigProvider: BuildConfigProvider,
    ): HomeLoyaltyChallengeBannerMapper {
        // One key provider and one text provider are shared by the active and expired mappers
        // below.
        val keys = LoyaltyChallengeBannerKeyProvider()
        // The default texts are read through the injected StringProvider, the same one the banner
        // mapper gets on return.
        val texts = LoyaltyChallengeDefaultTranslationStringProvider(stringProvider)
        // The active-state and expired-state mappers are built only here, so they are not in the
        // graph on their own.
        val uiMapper = LoyaltyChallengeBannerUiMapper(
            LoyaltyChallengeBannerActiveUiMapper(keys, texts),
            LoyaltyChallengeBannerExpiredUiMapper(keys, texts),
        )
        // Only this finished banner mapper is exposed to the graph; the composed uiMapper stays
        // internal to it.
        return HomeLoyaltyChallengeBannerMapper(uiMapper, stringProvider, buildConfigProvider)
    }
}
