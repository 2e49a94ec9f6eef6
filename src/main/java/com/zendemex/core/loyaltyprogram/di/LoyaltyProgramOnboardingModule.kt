/*
 * Provides the onboarding decisions and the state refresh, built from the program, enrollment and
 * reload use cases of LoyaltyProgramDomainModule. The automatic check builds on the basic check
 * plus the last-shown reminder flag. The refresh pairs the user session state with the reload use
 * case.
 */
package com.zendemex.core.loyaltyprogram.di

import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.core.loyalty.domain.usecase.ShouldShowLoyaltyProgramOnboardingUseCase
import com.zendemex.core.loyaltyprogram.domain.flag.LastShownLoyaltyProgramOnboardingReminderFlag
import com.zendemex.core.loyaltyprogram.domain.usecase.GetEnrollmentUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetProgramUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.ReloadProgramAndEnrollmentUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.ShouldShowLoyaltyProgramOnboardingAutomaticallyUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.UpdateLoyaltyProgramStateUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * What the main screen asks of the loyalty program: whether its onboarding shows (on the loyalty
 * tab, or as a reminder) and the refresh of its state.
 */
@Module
@InstallIn(SingletonComponent::class)
internal class LoyaltyProgramOnboardingModule {

    /**
     * The basic check reads both the program use case and the enrollment use case, which share the
     * singleton repository's cached values.
     */
    @Provides
    fun provideShouldShowLoyaltyProgramOnboardingUseCase(
        getProgramUseCase: GetProgramUseCase,
        getEnrollmentUseCase: GetEnrollmentUseCase,
    ) = ShouldShowLoyaltyProgramOnboardingUseCase(getProgramUseCase, getEnrollmentUseCase)

    /**
     * Gets a new basic check and a new reminder flag on each injection, because neither provider
     * is scoped.
     */
    @Provides
    fun provideShouldShowLoyaltyProgramOnboardingAutomaticallyUseCase(
        shouldShowLoyaltyProgramOnboardingUseCase: ShouldShowLoyaltyProgramOnboardingUseCase,
        lastShownReminderFlag: LastShownLoyaltyProgramOnboardingReminderFlag,
    ) = ShouldShowLoyaltyProgramOnboardingAutomaticallyUseCase(shouldShowLoyaltyProgramOnboardingUseCase, lastShownReminderFlag)

    /**
     * The refresh pairs the injected UserSessionState with the reload use case, which reaches the
     * same singleton repository that the onboarding checks read.
     */
    @Provides
    fun provideUpdateLoyaltyProgramStateUseCase(
        userSessionState: UserSessionState,
        reloadProgramAndEnrollmentUseCase: ReloadProgramAndEnrollmentUseCase,
    ) = UpdateLoyaltyProgramStateUseCase(userSessionState, reloadProgramAndEnrollmentUseCase)
}
