package com.zendemex.feature.editdelivery.onboarding.ui.model

import com.zendemex.food.menu.api.WeekId

/**
 * The onboarding dialog's events: taps ([Ui]) and the answers of its commands ([Internal]).
 */
sealed interface OnboardingEvent {

    sealed interface Ui : OnboardingEvent {
        data class Init(val weekId: WeekId) : Ui
        data object OnCloseClicked : Ui
        data object OnPositiveClicked : Ui
    }

    sealed interface Internal : OnboardingEvent {
        data class InitialDataLoaded(val onboardingUiModel: OnboardingUiModel) : Internal
        data object LoadInitialDataError : Internal
    }
}
