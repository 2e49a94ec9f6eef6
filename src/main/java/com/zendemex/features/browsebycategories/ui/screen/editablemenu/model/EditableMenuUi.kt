/*
 * User events of the editable menu screen: starting it for a week, dismissing the feedback bar,
 * and the four ways of leaving it.
 */
package com.zendemex.features.browsebycategories.ui.screen.editablemenu.model

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseUiEvent
import com.zendemex.food.menu.api.WeekId
import com.zendemex.route.BrowseByCategoriesRoute

internal sealed class EditableMenuUi : BrowseUiEvent() {
    data class Init(val weekId: WeekId) : EditableMenuUi()
    data object OnDismissFeedbackBar : EditableMenuUi()

    /**
     * Leaving the editable menu: closing with a result, discarding the changes, or asking first.
     */
    sealed class ExitPage : EditableMenuUi() {
        /**
         * Of the exits, only this one carries a route result; DiscardSelection carries just the
         * week.
         */
        data class CloseWithoutAction(
            val weekId: WeekId,
            val result: BrowseByCategoriesRoute.BrowseCategoryResult,
        ) : ExitPage()

        data class DiscardSelection(val weekId: WeekId) : ExitPage()
        data object KeepEditing : ExitPage()
        data object ShowConfirmation : ExitPage()
    }
}
