package com.zendemex.features.onboarding.presentation.landing

import com.zendemex.support.mvi.Reducer
import javax.inject.Inject

/**
 * Keeps the landing page's plans page and country picker as last (re)loaded, the picker's prompt as first
 * loaded (a reload after a country switch brings none); other intents leave it.
 */
class OnboardingLandingPageReducer @Inject constructor() : Reducer<OnboardingLandingPageState, OnboardingLandingPageIntents> {
    override fun invoke(old: OnboardingLandingPageState, intent: OnboardingLandingPageIntents): OnboardingLandingPageState =
        when (intent) {
            is OnboardingLandingPageIntents.UiModelsReloaded ->
                old.copy(
                    webPlansPageUiModel = intent.webPlansPageUiModel,
                    countrySelectionInfo = intent.countrySelectionInfo.run { copy(prompt = prompt.ifEmpty { old.countrySelectionInfo.prompt }) },
                )
            else -> old
        }
}
