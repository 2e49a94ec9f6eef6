/*
 * Hilt module in the singleton component that builds the web change-payment-method pieces from
 * injected dependencies. The feature flag provider feeds the native-enabled use case. That use
 * case goes, together with configuration, access tokens and the web URL use case, into the wallet
 * URL use case. The wallet URL use case in turn feeds the presenter alongside the tracing, network
 * and web-tracking helpers. None of the providers carries a scope annotation, so Dagger builds a
 * new instance for every injection.
 */
package com.zendemex.features.legacy.ui.flows.subscription.settings.changepaymentmethod.di

import com.zendemex.auth.api.domain.repository.AccessTokenRepository
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.domain.cpmpaymentmethods.usecase.IsNativeChangePaymentMethodEnabledUseCase
import com.zendemex.domain.toggles.DevSettings
import com.zendemex.domain.url.GetWebUrlUseCase
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.legacy.ui.flows.subscription.settings.changepaymentmethod.ChangePaymentMethodRouteNavigator
import com.zendemex.features.legacy.ui.flows.subscription.settings.changepaymentmethod.ChangePaymentPresenter
import com.zendemex.features.legacy.ui.flows.subscription.settings.changepaymentmethod.GetPaymentWalletUrlAndAccessTokenUseCase
import com.zendemex.features.legacy.util.ErrorHandler
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import com.zendemex.performance.Tracer
import com.zendemex.performance.flow.LoadChangePaymentMethodTraceFlow
import com.zendemex.system.services.NetworkHelper
import com.zendemex.web.api.MobileActionEventBuilder
import com.zendemex.web.api.WebViewTrackingHelper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * The web change-payment-method screen: its route navigator (both ChangePaymentMethodRoute kinds) and
 * its presenter, which loads the payment wallet page with the customer's access token.
 */
@Module
@InstallIn(SingletonComponent::class)
object ChangePaymentMethodModule {

    /**
     * Contributed with IntoSet to the multibound Set of RouteNavigator that route handling
     * collects, so no other binding has to name this navigator.
     */
    @Provides
    @IntoSet
    fun provideChangePaymentMethodForWorkflowNavigator(): RouteNavigator<out Route> = ChangePaymentMethodRouteNavigator()

    /**
     * A new use case per request, reading flags through the injected provider.
     */
    @Provides
    fun provideIsNativeChangePaymentMethodEnabledUseCase(featureFlagProvider: FeatureFlagProvider) =
        IsNativeChangePaymentMethodEnabledUseCase(featureFlagProvider)

    /**
     * Arguments are passed by position, so their order must follow the use case's constructor.
     */
    @Provides
    fun provideGetPaymentWalletUrlAndAccessTokenUseCase(
        configurationRepository: ConfigurationRepository,
        accessTokenRepository: AccessTokenRepository,
        getWebUrlUseCase: GetWebUrlUseCase,
        isNativeChangePaymentMethodEnabledUseCase: IsNativeChangePaymentMethodEnabledUseCase,
    ) = GetPaymentWalletUrlAndAccessTokenUseCase(
        configurationRepository,
        accessTokenRepository,
        getWebUrlUseCase,
        isNativeChangePaymentMethodEnabledUseCase,
    )

    /**
     * Each screen that injects the presenter gets its own instance, so no presenter state is
     * shared between screens.
     */
    @Provides
    fun provideChangePaymentPresenter(
        devSettings: DevSettings,
        errorHandler: ErrorHandler,
        getPaymentWalletUrlAndAccessTokenUseCase: GetPaymentWalletUrlAndAccessTokenUseCase,
        traceFlow: LoadChangePaymentMethodTraceFlow,
        networkHelper: NetworkHelper,
        tracer: Tracer,
        webViewTrackingHelper: WebViewTrackingHelper,
        mobileActionEventBuilder: MobileActionEventBuilder,
    ) = ChangePaymentPresenter(
        devSettings,
        errorHandler,
        getPaymentWalletUrlAndAccessTokenUseCase,
        traceFlow,
        networkHelper,
        tracer,
        webViewTrackingHelper,
        mobileActionEventBuilder,
    )
}
