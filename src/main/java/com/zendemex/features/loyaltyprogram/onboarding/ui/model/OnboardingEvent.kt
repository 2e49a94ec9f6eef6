/*
 * Ui events come from the screen's interactions. Internal events are what
 * OnboardingMiddlewareDelegate emits after running a command: loaded content, the enrollment's
 * outcome and a web page to open.
 */
package com.zendemex.features.loyaltyprogram.onboarding.ui.model

import com.zendemex.features.loyaltyprogram.onboarding.domain.model.OpenMode

sealed interface OnboardingEvent {
    sealed interface Ui : OnboardingEvent {
        data class Init(val openMode: OpenMode) : Ui
        data object OnReloadCtaClick : Ui
        data object OnFirstPageCtaClick : Ui
        data object OnSecondPageCtaClick : Ui
        data object OnFirstPageCloseClick : Ui
        data class OnSecondPageCloseClick(val isAnimationFinished: Boolean) : Ui
        data object OnPrivacyPolicyClick : Ui
        data object OnTermsAndConditionsClick : Ui
        data object OnWebPageNavigationShow : Ui
        data object OnFirstPageDisplay : Ui
        data object OnSecondPageDisplay : Ui
        data object OnBackPressed : Ui
        data object OnInlineErrorMessageDismiss : Ui
    }

    sealed interface Internal : OnboardingEvent {
        /**
         * When sent by the delegate, screenModel is Content or GenericError, never Loading.
         */
        data class InitialDataLoaded(val screenModel: OnboardingUiModel) : Internal
        data object EnrollmentSuccess : Internal
        /**
         * errorText is already translated and is the same text for every kind of failure.
         */
        data class EnrollmentFailure(val errorText: String) : Internal
        data class NavigateToWebPage(val webPageNavigation: WebPageNavigation) : Internal
    }
}
