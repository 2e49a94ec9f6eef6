/*
 * Lists the work the onboarding screen can ask of OnboardingMiddlewareDelegate, whose exhaustive
 * when handles every case.
 */
package com.zendemex.features.loyaltyprogram.onboarding.ui.model

import com.zendemex.features.loyaltyprogram.onboarding.domain.model.OpenMode

sealed interface OnboardingCommand {
    data class LoadInitialData(val openMode: OpenMode) : OnboardingCommand
    data object UpdateLastShownAutomaticOnboardingFlag : OnboardingCommand
    data object HandleCtaClick : OnboardingCommand

    /**
     * Both links open the same about page; they are told apart only by the section fragment.
     */
    sealed interface HandleDisclaimerClick : OnboardingCommand {
        data object TermsAndConditions : HandleDisclaimerClick
        data object PrivacyPolicy : HandleDisclaimerClick
    }

    /**
     * The open mode or flag these carry becomes the analytics label. None of them yields an event
     * back.
     */
    sealed interface Analytics : OnboardingCommand {
        data class LogFirstPageDisplayed(val openMode: OpenMode) : Analytics
        data class LogFirstPageCtaClicked(val openMode: OpenMode) : Analytics
        data class LogFirstPageCloseClicked(val openMode: OpenMode) : Analytics
        data class LogEnrollmentFailure(val openMode: OpenMode) : Analytics
        data object LogSecondPageDisplayed : Analytics
        data object LogSecondPageCtaClicked : Analytics
        data class LogSecondPageCloseClicked(val isAnimationFinished: Boolean) : Analytics
    }
}
