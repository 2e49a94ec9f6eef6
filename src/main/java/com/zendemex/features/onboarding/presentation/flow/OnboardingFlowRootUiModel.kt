package com.zendemex.features.onboarding.presentation.flow

import com.zendemex.features.onboarding.presentation.landing.model.CountrySelectionInfo

/**
 * What the onboarding screen shows around the pager: the shared CTA buttons and country picker
 * (when [showActionButtonsInRoot]) or a log-in button at the top, the button texts and the
 * country picker content.
 */
data class OnboardingFlowRootUiModel(
    val showActionButtonsInRoot: Boolean,
    val primaryButtonText: String,
    val secondaryButtonText: String,
    val countrySelectionInfo: CountrySelectionInfo,
) {
    companion object {
        val EMPTY = OnboardingFlowRootUiModel(
            showActionButtonsInRoot = true,
            primaryButtonText = "",
            secondaryButtonText = "",
            countrySelectionInfo = CountrySelectionInfo.EMPTY,
        )
    }
}
