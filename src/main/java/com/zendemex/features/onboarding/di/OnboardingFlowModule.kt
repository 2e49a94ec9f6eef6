/*
 * Builds the onboarding carousel's objects for each fragment: the consent and notification
 * pre-prompt dialog, the React Native composable provider that uses that dialog, and the native
 * flow's view model. The view model comes with its reducer, effect handler and six middlewares.
 * Only outside dependencies come from the graph. Every reducer, middleware, helper and items
 * provider is created here, so each provided view model gets its own set. Because the module lives
 * in FragmentComponent, the injected Fragment is the host, and its lifecycleScope runs the
 * dialog's coroutines.
 */
package com.zendemex.features.onboarding.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.comms.pushnotifications.api.PushNotificationsFeatureInteractor
import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.guesthome.usecase.IsGuestHomeRevampEnabledUseCase
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.onboarding.domain.IsSprigFirstAppOpenEventSentFlag
import com.zendemex.features.onboarding.domain.usecase.GetGuestUserPromoUseCase
import com.zendemex.features.onboarding.presentation.OnboardingPrePromptDialog
import com.zendemex.features.onboarding.presentation.flow.OnboardingFlowEffectHandler
import com.zendemex.features.onboarding.presentation.flow.OnboardingFlowItemsProvider
import com.zendemex.features.onboarding.presentation.flow.OnboardingFlowReducer
import com.zendemex.features.onboarding.presentation.flow.OnboardingFlowViewModel
import com.zendemex.features.onboarding.presentation.flow.middleware.DiscountAcceptedMiddleware
import com.zendemex.features.onboarding.presentation.flow.middleware.LoadOnboardingFlowMiddleware
import com.zendemex.features.onboarding.presentation.flow.middleware.OnboardingFlowAnalyticsMiddleware
import com.zendemex.features.onboarding.presentation.flow.middleware.PageSeenMiddleware
import com.zendemex.features.onboarding.presentation.flow.middleware.SelectYourPlanMiddleware
import com.zendemex.features.onboarding.presentation.flow.middleware.UpdateCountryMiddleware
import com.zendemex.features.onboarding.presentation.promo.mapper.OnboardingPromoModelMapper
import com.zendemex.features.onboarding.presentation.reactnative.screen.OnboardingReactNativeComposableProvider
import com.zendemex.features.onboarding.util.UriFormatter
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.onboarding.domain.UpdateCountryUseCase
import com.zendemex.react.api.ReactViewLoader
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.usercentrics.api.UsercentricsConsentCollector
import com.zendemex.userinsights.api.UserInsightsProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/**
 * Per-fragment bindings of the onboarding carousels: the native flow's MVI store, and the
 * consent/notification pre-prompt, whose coroutines live as long as the hosting fragment.
 */
@InstallIn(FragmentComponent::class)
@Module
object OnboardingFlowModule {

    /**
     * Coroutines the dialog launches in fragment.lifecycleScope are cancelled when the hosting
     * fragment is destroyed. The Usercentrics consent collector is passed in as the dialog's
     * usercentricsDialog.
     */
    @Provides
    fun provideOnboardingPrePromptDialog(
        fragment: Fragment,
        pushNotificationsFeatureInteractor: PushNotificationsFeatureInteractor,
        usercentricsConsentCollector: UsercentricsConsentCollector,
        routeCoordinator: RouteCoordinator,
    ) = OnboardingPrePromptDialog(
        scope = fragment.lifecycleScope,
        pushNotificationsFeatureInteractor = pushNotificationsFeatureInteractor,
        usercentricsDialog = usercentricsConsentCollector,
        routeCoordinator = routeCoordinator,
    )

    /**
     * Unscoped, so each injection of this provider also gets its own pre-prompt dialog from the
     * method above.
     */
    @Provides
    fun provideOnboardingReactNativeComposableProvider(
        viewLoader: ReactViewLoader,
        routeCoordinator: RouteCoordinator,
        prePromptDialog: OnboardingPrePromptDialog,
        userInsightsProvider: UserInsightsProvider,
    ) = OnboardingReactNativeComposableProvider(viewLoader, routeCoordinator, prePromptDialog, userInsightsProvider)

    /**
     * Suppress silences the long-parameter-list warning for this method's twelve parameters. Each
     * injection constructs a new view model with fresh middlewares. The same StringProvider feeds
     * both the items provider and the load middleware, and one GetGuestUserPromoUseCase instance
     * is shared by the plan and discount middlewares. The FirebaseEventProcessor qualifier selects
     * which TrackingEventProcessor binding the analytics middleware receives.
     */
    @Suppress("LongParameterList")
    @Provides
    fun provideOnboardingFlowViewModel(
        buildConfigProvider: BuildConfigProvider,
        stringProvider: StringProvider,
        countryProvider: CountryProvider,
        featureFlagProvider: FeatureFlagProvider,
        isSprigFirstAppOpenEventSentFlag: IsSprigFirstAppOpenEventSentFlag,
        userSessionState: UserSessionState,
        getGuestUserPromoUseCase: GetGuestUserPromoUseCase,
        onboardingPromoModelMapper: OnboardingPromoModelMapper,
        isGuestHomeRevampEnabledUseCase: IsGuestHomeRevampEnabledUseCase,
        uriFormatter: UriFormatter,
        updateCountryUseCase: UpdateCountryUseCase,
        @FirebaseEventProcessor trackingEventProcessor: TrackingEventProcessor,
    ) = OnboardingFlowViewModel(
        reducer = OnboardingFlowReducer(),
        effectHandler = OnboardingFlowEffectHandler(buildConfigProvider),
        loadOnboardingFlowMiddleware = LoadOnboardingFlowMiddleware(
            itemsProvider = OnboardingFlowItemsProvider(stringProvider),
            countryProvider = countryProvider,
            stringProvider = stringProvider,
            featureFlagProvider = featureFlagProvider,
            isSprigFirstAppOpenEventSentFlag = isSprigFirstAppOpenEventSentFlag,
        ),
        pageSeenMiddleware = PageSeenMiddleware(userSessionState),
        selectYourPlanMiddleware = SelectYourPlanMiddleware(getGuestUserPromoUseCase, onboardingPromoModelMapper),
        discountAcceptedMiddleware = DiscountAcceptedMiddleware(
            getGuestUserPromoUseCase,
            isGuestHomeRevampEnabledUseCase,
            uriFormatter,
        ),
        updateCountryMiddleware = UpdateCountryMiddleware(updateCountryUseCase),
        analyticsMiddleware = OnboardingFlowAnalyticsMiddleware(trackingEventProcessor),
    )
}
