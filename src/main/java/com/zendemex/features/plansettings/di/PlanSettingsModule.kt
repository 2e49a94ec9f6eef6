package com.zendemex.features.plansettings.di

import com.galtezo.nativemodules.SharedModuleEventsPublisher
import com.zendemex.features.plansettings.presentation.ProcessWebViewActionMiddleware
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
object PlanSettingsModule {
    @Provides
    fun provideProcessWebViewActionMiddleware(
        isWeeklyNavigationExperimentEnabled: IsWeeklyNavigationExperimentEnabled,
        eventPublisher: SharedModuleEventsPublisher,
    ) = ProcessWebViewActionMiddleware(isWeeklyNavigationExperimentEnabled, eventPublisher)
}
