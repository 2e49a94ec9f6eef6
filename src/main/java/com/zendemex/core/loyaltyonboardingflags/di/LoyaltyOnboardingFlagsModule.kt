/*
 * Binds one repository instance for the app's lifetime, both under its interface and in the logout
 * set. Clearing on logout therefore empties the same cache that readers use.
 */
package com.zendemex.core.loyaltyonboardingflags.di

import com.zendemex.core.loyaltyonboardingflags.data.DefaultLoyaltyOnboardingFlagsRepository
import com.zendemex.core.loyaltyonboardingflags.data.api.LoyaltyOnboardingFlagsApi
import com.zendemex.core.loyaltyonboardingflags.domain.repository.LoyaltyOnboardingFlagsRepository
import com.zendemex.usecase.repository.LogoutBehaviour
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import retrofit2.Retrofit
import javax.inject.Singleton

/**
 * The customer's loyalty onboarding flags, kept for the session and cleared on logout.
 */
@Module
@InstallIn(SingletonComponent::class)
internal class LoyaltyOnboardingFlagsModule {

    @Provides
    @Singleton
    fun provideRepository(retrofit: Retrofit): DefaultLoyaltyOnboardingFlagsRepository =
        DefaultLoyaltyOnboardingFlagsRepository(retrofit.create(LoyaltyOnboardingFlagsApi::class.java))

    /**
     * This is an unscoped alias that hands out the singleton above.
     */
    @Provides
    fun provideLoyaltyOnboardingFlagsRepository(
        repository: DefaultLoyaltyOnboardingFlagsRepository,
    ): LoyaltyOnboardingFlagsRepository = repository

    /**
     * Adds the repository to the multibound set of LogoutBehaviour.Sync; the repository's clear()
     * override resets the flags.
     */
    @Provides
    @IntoSet
    fun provideLogoutBehaviour(repository: DefaultLoyaltyOnboardingFlagsRepository): LogoutBehaviour.Sync = repository
}
