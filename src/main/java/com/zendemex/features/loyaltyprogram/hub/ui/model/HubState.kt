package com.zendemex.features.loyaltyprogram.hub.ui.model

/**
 * The hub screen: its content and the one-shot navigations the screen acts on and then clears.
 */
internal data class HubState(
    val screenModel: HubUiModel,
    val benefitsDrawerNavigation: BenefitDrawerNavigation,
    val celebrationNavigation: CelebrationNavigation,
    val triggerConfettiAnimation: Boolean,
    val navigateToAbout: Boolean,
    val surveyScreen: SurveyScreen,
) {
    companion object {
        val EMPTY = HubState(
            screenModel = HubUiModel.Loading,
            benefitsDrawerNavigation = BenefitDrawerNavigation.DoNothing,
            celebrationNavigation = CelebrationNavigation.DoNothing,
            triggerConfettiAnimation = false,
            navigateToAbout = false,
            surveyScreen = SurveyScreen.DoNothing,
        )
    }
}
