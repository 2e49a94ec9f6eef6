package com.zendemex.feature.editdelivery.donatebox.ui.model

import com.zendemex.food.menu.api.WeekId

/**
 * The donate screen's events: taps ([Ui]) and the answers of its commands ([Internal]).
 */
sealed interface DonateBoxEvent {

    sealed interface Ui : DonateBoxEvent {
        data class Init(val weekId: WeekId) : Ui
        data object OnTermsToggled : Ui
        data object OnConfirmClicked : Ui
        data object OnCancelClicked : Ui
    }

    sealed interface Internal : DonateBoxEvent {
        data class InitialDataLoaded(val donateBoxUiModel: DonateBoxUiModel) : Internal
        data object OnBoxDonated : Internal
        data class OnDonateBoxFailed(val message: String) : Internal
        data object OnMessageSeen : Internal
    }
}
