package com.zendemex.core.loyaltychallenge.di

import com.zendemex.core.loyaltychallenge.domain.LoyaltyChallengeRepository
import com.zendemex.core.loyaltychallenge.domain.usecase.GetEnrollmentsUseCase
import com.zendemex.core.loyaltychallenge.domain.usecase.graceperiod.ChallengeGracePeriodHandler
import com.zendemex.core.loyaltychallenge.domain.usecase.graceperiod.DefaultChallengeGracePeriodHandler
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The customer's challenge enrollment as the app's features read it.
 */
@Module
@InstallIn(SingletonComponent::class)
class LoyaltyChallengeDomainModule {

    @Provides
    fun provideChallengeGracePeriodHandler(): ChallengeGracePeriodHandler = DefaultChallengeGracePeriodHandler()

    @Provides
    fun provideGetEnrollmentsUseCase(
        repository: LoyaltyChallengeRepository,
        customerSubscriptionRepository: CustomerSubscriptionRepository,
        challengeGracePeriodHandler: ChallengeGracePeriodHandler,
        featureFlagProvider: FeatureFlagProvider,
    ) = GetEnrollmentsUseCase(repository, customerSubscriptionRepository, challengeGracePeriodHandler, featureFlagProvider)
}
