/*
 * Provides one experiment object for weekly navigation and exposes it under two interfaces. One
 * interface answers whether the experiment is enabled; the other answers whether the customer is
 * in its control group. Both bindings return the same scoped instance, so the two answers always
 * come from one object and cannot disagree about which group the user is in.
 */
package com.zendemex.weekly.nav.bar.di

import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.provider.ExperimentationProvider
import com.zendemex.userinsights.api.UserInsightsProvider
import com.zendemex.weekly.nav.bar.api.IsUserAllocationToWeeklyNavigationExperimentControl
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled
import com.zendemex.weekly.nav.bar.domain.DefaultIsWeeklyNavigationExperimentEnabled
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Provides the weekly-navigation experiment check; one instance, as it decides the experiment
 * once.
 */
@Module
@InstallIn(SingletonComponent::class)
object WeeklyNavigationExperimentModule {

    /**
     * Scoped to the singleton component and built from the experimentation provider, its user
     * provider, the session state and the user insights provider. The two interface bindings
     * depend on this concrete type, which is how they reach the same instance.
     */
    @Provides
    @Singleton
    fun provideDefaultIsWeeklyNavigationExperimentEnabled(
        experimentationProvider: ExperimentationProvider,
        userProvider: CustomerExperimentationUserProvider,
        userSessionState: UserSessionState,
        userInsightsProvider: UserInsightsProvider,
    ): DefaultIsWeeklyNavigationExperimentEnabled = DefaultIsWeeklyNavigationExperimentEnabled(
        experimentationProvider,
        userProvider,
        userSessionState,
        userInsightsProvider,
    )

    /**
     * Unscoped, but it only hands back the scoped instance, so no second experiment object is
     * created.
     */
    @Provides
    fun provideIsWeeklyNavigationExperimentEnabled(
        experiment: DefaultIsWeeklyNavigationExperimentEnabled,
    ): IsWeeklyNavigationExperimentEnabled = experiment

    /** The same experiment answers whether the customer is in its control group. */
    @Provides
    fun provideIsUserAllocationToWeeklyNavigationExperimentControl(
        experiment: DefaultIsWeeklyNavigationExperimentEnabled,
    ): IsUserAllocationToWeeklyNavigationExperimentControl = experiment
}
