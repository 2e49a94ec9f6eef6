/*
 * Builds the two loyalty use cases by explicit constructor calls for the singleton Hilt graph. The
 * survey-info use case receives the experience use case provided just above it.
 */
package com.zendemex.core.loyalty.di

import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.core.loyalty.domain.usecase.GetLoyaltyExperienceUseCase
import com.zendemex.core.loyalty.domain.usecase.GetLoyaltyProgramSprigInfoUseCase
import com.zendemex.core.loyaltychallenge.domain.usecase.GetEnrollmentsUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetEnrollmentUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetProgramUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Which loyalty experience the customer has (challenge or program) and the survey data derived
 * from it.
 */
@Module
@InstallIn(SingletonComponent::class)
internal class LoyaltyModule {

    /**
     * Two similarly named enrollment use cases from different packages arrive here, told apart
     * only by their types. Their order matches the constructor: challenge enrollments, then the
     * program, then the program enrollment.
     */
    @Provides
    fun provideGetLoyaltyExperienceUseCase(
        getChallengeEnrollmentUseCase: GetEnrollmentsUseCase,
        getProgramUseCase: GetProgramUseCase,
        getProgramEnrollmentUseCase: GetEnrollmentUseCase,
    ) = GetLoyaltyExperienceUseCase(getChallengeEnrollmentUseCase, getProgramUseCase, getProgramEnrollmentUseCase)

    /**
     * Unscoped, so each injection builds a new instance on a new GetLoyaltyExperienceUseCase from
     * the method above.
     */
    @Provides
    fun provideGetLoyaltyProgramSprigInfoUseCase(
        getEnrollmentUseCase: GetEnrollmentUseCase,
        getLoyaltyExperienceUseCase: GetLoyaltyExperienceUseCase,
        buildConfigProvider: BuildConfigProvider,
    ) = GetLoyaltyProgramSprigInfoUseCase(getEnrollmentUseCase, getLoyaltyExperienceUseCase, buildConfigProvider)
}
