/*
 * Hilt binding for the deep-link screen's presenter. It is built by passing ten injected
 * collaborators straight to the presenter's constructor, in the same order. Because the module is
 * installed in ActivityComponent, the binding is available only to activity-level injection. With
 * no scope annotation, each injection site gets a new presenter.
 */
package com.zendemex.features.deeplinkhandler.di

import com.zendemex.comms.pushnotifications.api.analytics.PushAnalyticsTracker
import com.zendemex.deeplink.DeepLinkRouteFactory
import com.zendemex.domain.init.UpdateConfigurationsUseCase
import com.zendemex.domain.update.ForceUpdateUseCase
import com.zendemex.features.deeplinkhandler.domain.DeeplinkHandlerTrackingHelper
import com.zendemex.features.deeplinkhandler.domain.usecase.GetConfigurationValidityUseCase
import com.zendemex.features.deeplinkhandler.domain.usecase.GetRedirectedUrlUseCase
import com.zendemex.features.deeplinkhandler.domain.usecase.InitializeStickyExperiment
import com.zendemex.features.deeplinkhandler.ui.DeepLinkHandlerPresenter
import com.zendemex.tracking.adjust.internal.AdjustInternalTrackingHelper
import com.zendemex.web.api.WebViewTrackingHelper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

/**
 * Provides the deep-link screen's presenter, one per screen.
 */
@Module
@InstallIn(ActivityComponent::class)
internal object DeepLinkHandlerModule {

    /**
     * The arguments are positional and must follow the constructor's parameter order. Every
     * parameter here has its own type, so a shifted argument fails to compile instead of silently
     * swapping. Adding a presenter dependency means adding it both as a parameter and in the call.
     */
    @Provides
    fun provideDeepLinkHandlerPresenter(
        updateConfigurationsUseCase: UpdateConfigurationsUseCase,
        configurationValidityUseCase: GetConfigurationValidityUseCase,
        deepLinkRouteFactory: DeepLinkRouteFactory,
        forceUpdateUseCase: ForceUpdateUseCase,
        getRedirectedUrlUseCase: GetRedirectedUrlUseCase,
        trackingHelper: DeeplinkHandlerTrackingHelper,
        pushAnalyticsTracker: PushAnalyticsTracker,
        webViewTrackingHelper: WebViewTrackingHelper,
        adjustInternalTrackingHelper: AdjustInternalTrackingHelper,
        initializeStickyExperiment: InitializeStickyExperiment,
    ): DeepLinkHandlerPresenter = DeepLinkHandlerPresenter(
        updateConfigurationsUseCase,
        configurationValidityUseCase,
        deepLinkRouteFactory,
        forceUpdateUseCase,
        getRedirectedUrlUseCase,
        trackingHelper,
        pushAnalyticsTracker,
        webViewTrackingHelper,
        adjustInternalTrackingHelper,
        initializeStickyExperiment,
    )
}

