/*
 * Holds the onboarding screen's state: the week, the content to display, and flags for
 * dismissible, loading and finished.
 */
package com.zendemex.feature.editdelivery.onboarding.ui.model

import com.zendemex.food.menu.api.WeekId

data class OnboardingState(
    val weekId: WeekId,
    val onboardingUiModel: OnboardingUiModel,
    val isDismissible: Boolean,
    val isLoading: Boolean,
    val isFlowFinished: Boolean
) {
    companion object {
        /**
         * Default state with a blank week and content: dismissible, not loading, not finished.
         */
        val EMPTY = OnboardingState(
            WeekId("", ""),
            OnboardingUiModel.EMPTY,
            true,
            false,
            false
        )
    }
}
