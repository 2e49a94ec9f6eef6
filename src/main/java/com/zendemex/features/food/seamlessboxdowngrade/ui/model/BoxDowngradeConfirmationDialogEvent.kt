/*
 * Events of the downgrade confirmation dialog: the user's, which are opening and tapping either
 * button, each carrying its week, and the load answer InitialDataLoaded, which carries the texts
 * to display.
 */
package com.zendemex.features.food.seamlessboxdowngrade.ui.model

import com.zendemex.food.menu.api.WeekId

sealed class BoxDowngradeConfirmationDialogEvent {
    sealed class Ui : BoxDowngradeConfirmationDialogEvent() {
        data class Init(val weekId: WeekId) : Ui()
        /** "Add meals": back to the menu. */
        data class OnPositiveButtonClicked(val weekId: WeekId) : Ui()
        /** "Submit": the smaller box is accepted. */
        data class OnNegativeButtonClicked(val weekId: WeekId) : Ui()
    }

    sealed class Internal : BoxDowngradeConfirmationDialogEvent() {
        data class InitialDataLoaded(val uiModel: BoxDowngradeConfirmationUiModel) : Internal()
    }
}
