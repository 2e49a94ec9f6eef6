/*
 * Builds the landing page's MVI store on the shared base class from the reducer, the effect
 * handler and two middlewares. The middlewares turn Load and country-pick intents into further
 * intents, and the reducer turns those intents into state.
 */
package com.zendemex.features.onboarding.presentation.landing

import com.zendemex.features.onboarding.presentation.landing.middleware.LoadOnboardingLandingPageMiddleware
import com.zendemex.features.onboarding.presentation.landing.middleware.SwitchCountrySelectedMiddleware
import com.zendemex.support.mvi.BaseMviViewModel
import com.zendemex.support.mvi.MviMiddleware
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The landing page's MVI store: loading it and switching the country.
 */
@HiltViewModel
class OnboardingLandingPageViewModel @Inject constructor(
    reducer: OnboardingLandingPageReducer,
    effectHandler: OnboardingLandingPageEffectHandler,
    private val loadMiddleware: LoadOnboardingLandingPageMiddleware,
    private val switchCountrySelectedMiddleware: SwitchCountrySelectedMiddleware,
) : BaseMviViewModel<OnboardingLandingPageIntents, OnboardingLandingPageState, OnboardingLandingPageEffect>(reducer, effectHandler) {

    init {
        // Called from this class's init, after the constructor has stored the injected middlewares
        // that createMiddlewares returns.
        initialize()
    }

    /**
     * Matches the fragment's starting Compose value, so the first render and the pre-render frame
     * show the same content.
     */
    override fun initialState(): OnboardingLandingPageState = OnboardingLandingPageState.INITIAL_STATE

    override fun createMiddlewares(): List<MviMiddleware<OnboardingLandingPageIntents, OnboardingLandingPageState>> =
        listOf(loadMiddleware, switchCountrySelectedMiddleware)
}
