/*
 * User actions in the save-selection flow: the order confirm click and the answers to the
 * age-verification and box-downgrade dialogs, which the UI reducer maps to a save trigger or a
 * dialog reset.
 */
package com.zendemex.features.browsebycategories.ui.feature.saveselection.model

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseUiEvent
import com.zendemex.food.menu.api.WeekId

sealed class SaveSelectionUiEvent : BrowseUiEvent() {
    data class ConfirmOrderClick(
        val weekId: WeekId,
        val step: Step = Step.Default
    ) : SaveSelectionUiEvent()
    sealed class AgeVerification : SaveSelectionUiEvent() {
        data object Displayed : AgeVerification()
        data class Verified(val weekId: WeekId) : AgeVerification()
    }
    sealed class BoxDowngrade : SaveSelectionUiEvent() {
        data object ConfirmationDisplayed : BoxDowngrade()
        data class Confirmed(val weekId: WeekId) : BoxDowngrade()
    }

    /**
     * With CrossSelling, the confirm click produces the same downgrade-confirmed trigger as a
     * confirmed downgrade instead of the start trigger.
     */
    enum class Step {
        CrossSelling,
        Default
    }
}
