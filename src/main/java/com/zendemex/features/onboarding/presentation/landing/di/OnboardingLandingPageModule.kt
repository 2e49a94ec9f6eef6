/*
 * Makes Hilt resolve OnConfigurationChangedListener, app-wide, to OnConfigurationChangedListeners,
 * so any class that injects the single-listener type gets that implementation.
 */
package com.zendemex.features.onboarding.presentation.landing.di

import com.zendemex.features.onboarding.presentation.landing.OnConfigurationChangedListener
import com.zendemex.features.onboarding.presentation.landing.OnConfigurationChangedListeners
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The landing page's country switch tells all registered configuration listeners.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class OnboardingLandingPageModule {
    /**
     * No body is written; for this to compile, Dagger must be able to construct
     * OnConfigurationChangedListeners.
     */
    @Binds
    abstract fun bindOnConfigurationChangedListener(impl: OnConfigurationChangedListeners): OnConfigurationChangedListener
}
