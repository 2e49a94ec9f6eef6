package com.zendemex.feature.editdelivery.onboarding.ui.model

import com.zendemex.food.menu.api.WeekId

/**
 * The work the onboarding dialog asks for: its texts and the analytics of its buttons.
 */
sealed interface OnboardingCommand {
    data class LoadInitialData(val weekId: WeekId) : OnboardingCommand

    sealed interface Analytics : OnboardingCommand {
        data class SendOnboardingCloseClicked(val weekId: WeekId) : Analytics
        data class SendOnboardingPositiveClicked(val weekId: WeekId) : Analytics
    }
}
