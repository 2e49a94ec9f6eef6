package com.zendemex.features.onboarding.presentation.landing

import com.zendemex.features.onboarding.presentation.WebPlansPageUiModel
import com.zendemex.features.onboarding.presentation.landing.model.CountrySelectionInfo
import com.zendemex.support.mvi.State

/**
 * State of the onboarding landing page: the plans page it links to and its country picker.
 */
data class OnboardingLandingPageState(
    val webPlansPageUiModel: WebPlansPageUiModel,
    val countrySelectionInfo: CountrySelectionInfo,
) : State {
    companion object {
        val INITIAL_STATE = OnboardingLandingPageState(WebPlansPageUiModel.EMPTY, CountrySelectionInfo.EMPTY)
    }
}
