package com.zendemex.features.onboarding.presentation.flow

import com.zendemex.country.adapter.CountryAdapterUiModel
import com.zendemex.features.onboarding.presentation.promo.model.OnboardingPromoUiModel
import com.zendemex.support.mvi.Intent
import com.zendemex.support.presentation.model.UiModel

/**
 * User actions on the native onboarding carousel and the results its middlewares send back.
 */
sealed class OnboardingFlowIntent : Intent {

    object LoadInitialData : OnboardingFlowIntent()

    data class InitialDataLoaded(
        val itemUiModels: List<UiModel>,
        val rootUiModel: OnboardingFlowRootUiModel,
    ) : OnboardingFlowIntent()

    /** Sent on every start of the screen, also when the user comes back from log-in. */
    object PageSeen : OnboardingFlowIntent()

    data class PagePositionChanged(val position: Int) : OnboardingFlowIntent()

    object SelectYourPlan : OnboardingFlowIntent()

    data class ShowOnboardingPromo(val onboardingPromo: OnboardingPromoUiModel) : OnboardingFlowIntent()

    data class AcceptDiscountClicked(val isAccepted: Boolean) : OnboardingFlowIntent()

    /** Opens the plans page; [query] is the promo query ("c=CODE") or null for the plain page. */
    data class OpenWebPlansPage(val query: String? = null) : OnboardingFlowIntent()

    data class DiscountAccepted(val deepLink: String) : OnboardingFlowIntent()

    object OpenEndpointSelector : OnboardingFlowIntent()

    data class CountrySelected(val country: CountryAdapterUiModel) : OnboardingFlowIntent()

    object CountryUpdated : OnboardingFlowIntent()

    object CloseOnboarding : OnboardingFlowIntent()

    object TrackSprigFirstAppOpen : OnboardingFlowIntent()

    data class Error(val throwable: Throwable) : OnboardingFlowIntent()

    object Ignored : OnboardingFlowIntent()

    /**
     * Intents that only send a tracking event.
     */
    sealed class Analytics : OnboardingFlowIntent() {
        data class LogShowScreen(val position: Int) : Analytics()
        data class LogSelectPlanClick(val position: Int) : Analytics()
        object LogLoginClick : Analytics()
        data class LogOnboardDiscountSelectionResult(val isAccepted: Boolean) : Analytics()
        object LogCountrySelectorClick : Analytics()
    }
}
