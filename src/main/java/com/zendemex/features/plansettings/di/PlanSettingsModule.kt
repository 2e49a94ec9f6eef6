/*
 * Builds the two web view action middlewares of plan settings for fragment-level injection. Each
 * middleware gets its dependencies positionally, in the order of its constructor.
 */
package com.zendemex.features.plansettings.di

import com.galtezo.nativemodules.SharedModuleEventsPublisher
import com.zendemex.core.loyaltyprogram.domain.usecase.ReloadEnrollmentUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.ReloadProgramUseCase
import com.zendemex.domain.menu.usecase.ReloadDeliveryDatesBySubscriptionUseCase
import com.zendemex.features.plansettings.domain.ReloadMenusBySubscriptionUseCase
import com.zendemex.features.plansettings.domain.ReloadSubscriptionUseCase
import com.zendemex.features.plansettings.presentation.ProcessWebViewActionMiddleware
import com.zendemex.features.plansettings.presentation.ProcessWebViewUpdateActionMiddleware
import com.zendemex.subscription.api.usecase.ReloadSubscriptionsUseCase
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/**
 * Installed in FragmentComponent, so these bindings serve injection into fragments such as
 * PlanSettingsFragment, whose view model takes both middlewares.
 */
@Module
@InstallIn(FragmentComponent::class)
object PlanSettingsModule {
    /**
     * Unscoped, so each injection builds a new middleware from the weekly navigation experiment
     * flag and the shared module events publisher.
     */
    @Provides
    fun provideProcessWebViewActionMiddleware(
        isWeeklyNavigationExperimentEnabled: IsWeeklyNavigationExperimentEnabled,
        eventPublisher: SharedModuleEventsPublisher,
    ) = ProcessWebViewActionMiddleware(isWeeklyNavigationExperimentEnabled, eventPublisher)

    /**
     * Receives the six reload use cases. Of the ones shown, ReloadSubscriptionUseCase fetches one
     * subscription again with forceFetch true. ReloadMenusBySubscriptionUseCase clears the whole
     * menu repository, whatever subscription id it is given.
     */
    @Provides
    fun provideProcessWebViewUpdateActionMiddleware(
        reloadSubscriptionUseCase: ReloadSubscriptionUseCase,
        reloadSubscriptionsUseCase: ReloadSubscriptionsUseCase,
        reloadDeliveryDatesBySubscriptionUseCase: ReloadDeliveryDatesBySubscriptionUseCase,
        reloadMenusBySubscriptionUseCase: ReloadMenusBySubscriptionUseCase,
        reloadProgramUseCase: ReloadProgramUseCase,
        reloadEnrollmentUseCase: ReloadEnrollmentUseCase,
    ) = ProcessWebViewUpdateActionMiddleware(
        reloadSubscriptionUseCase,
        reloadSubscriptionsUseCase,
        reloadDeliveryDatesBySubscriptionUseCase,
        reloadMenusBySubscriptionUseCase,
        reloadProgramUseCase,
        reloadEnrollmentUseCase,
    )
}
