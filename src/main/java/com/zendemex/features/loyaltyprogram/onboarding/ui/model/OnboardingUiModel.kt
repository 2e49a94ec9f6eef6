package com.zendemex.features.loyaltyprogram.onboarding.ui.model

import com.zendemex.features.loyaltyprogram.hub.ui.model.ErrorUiModel

/**
 * What the onboarding shows: a spinner while the program loads, its two pages, or an error with a
 * retry button.
 */
sealed interface OnboardingUiModel {
    data object Loading : OnboardingUiModel

    /**
     * The two pages; [isSecondPageDisplayed] asks the pager once to turn to the second page (after
     * the opt-in); [inlineErrorMessage] is a failed opt-in's message above the first page's button.
     */
    data class Content(
        val firstPage: OnboardingFirstPageUiModel,
        val secondPage: OnboardingSecondPageUiModel,
        val firstPageCta: Cta,
        val secondPageCta: String,
        val disclaimer: DisclaimerUiModel,
        val isLoyaltyProgramUI2Enabled: Boolean,
        val isSecondPageDisplayed: Boolean,
        val inlineErrorMessage: String?,
    ) : OnboardingUiModel {
        data class Cta(val text: String, val isLoading: Boolean)

        /** The disclaimer's [text], holding the [termsLink] and [privacyLink] texts in that order. */
        data class DisclaimerUiModel(val text: String, val termsLink: String, val privacyLink: String)
    }

    data class GenericError(val uiModel: ErrorUiModel) : OnboardingUiModel
}
