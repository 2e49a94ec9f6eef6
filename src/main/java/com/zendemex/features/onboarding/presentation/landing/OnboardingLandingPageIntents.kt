package com.zendemex.features.onboarding.presentation.landing

import com.zendemex.features.onboarding.presentation.WebPlansPageUiModel
import com.zendemex.features.onboarding.presentation.landing.model.CountrySelectionInfo
import com.zendemex.support.mvi.Intent

/**
 * User actions on the onboarding landing page and the results of its middlewares.
 */
sealed class OnboardingLandingPageIntents : Intent {

    /** The page opened: load the plans page and the countries. */
    object Load : OnboardingLandingPageIntents()

    /** The user asked to see the plans. */
    object OnSeePlansClicked : OnboardingLandingPageIntents()

    /** The user picked the country at [position] of the picker. */
    data class OnCountrySelected(
        val position: Int,
        val code: String,
        val language: String,
        val locale: String,
    ) : OnboardingLandingPageIntents()

    /** Plans page and countries reloaded for the current configuration. */
    data class UiModelsReloaded(
        val webPlansPageUiModel: WebPlansPageUiModel,
        val countrySelectionInfo: CountrySelectionInfo,
    ) : OnboardingLandingPageIntents()

    object OnboardingLandingPageVisible : OnboardingLandingPageIntents()

    object CountrySelectionWithGuestHome : OnboardingLandingPageIntents()

    data class Error(val throwable: Throwable) : OnboardingLandingPageIntents()

    object Ignored : OnboardingLandingPageIntents()
}
