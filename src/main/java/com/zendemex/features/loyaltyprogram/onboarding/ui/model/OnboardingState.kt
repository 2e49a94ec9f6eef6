package com.zendemex.features.loyaltyprogram.onboarding.ui.model

import com.zendemex.features.loyaltyprogram.onboarding.domain.model.OpenMode

/**
 * The onboarding screen: its [screenModel], how it was opened, the page the customer is on, the
 * result it closes with and whether it is to close ([isFinished]); [isDismissed] marks an automatic
 * onboarding closed on its second page. [navigateToHub] asks the screen to open the program's hub.
 */
data class OnboardingState(
    val screenModel: OnboardingUiModel,
    val openMode: OpenMode,
    val currentPage: CurrentPage,
    val exitMethod: ExitMethod,
    val webPageNavigation: WebPageNavigation,
    val isFinished: Boolean,
    val isDismissed: Boolean,
    val navigateToHub: Boolean,
) {
    enum class CurrentPage { FIRST, SECOND }

    /** [OK] closes the screen with RESULT_OK; [NONE] leaves the result cancelled. */
    enum class ExitMethod { OK, NONE }

    companion object {
        val EMPTY = OnboardingState(
            screenModel = OnboardingUiModel.Loading,
            openMode = OpenMode.MANUAL,
            currentPage = CurrentPage.FIRST,
            exitMethod = ExitMethod.NONE,
            webPageNavigation = WebPageNavigation.DoNothing,
            isFinished = false,
            isDismissed = false,
            navigateToHub = false,
        )
    }
}
