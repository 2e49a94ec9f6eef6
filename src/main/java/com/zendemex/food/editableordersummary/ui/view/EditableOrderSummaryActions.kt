package com.zendemex.food.editableordersummary.ui.view

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the order summary hands back to the screen that opened it when it closes. [cleanCartScreen] removes the
 * dialog before the opener acts on the result.
 */
sealed class EditableOrderSummaryActions(val cleanCartScreen: Boolean) : Parcelable {

    @Parcelize
    data object ScrollToAddons : EditableOrderSummaryActions(true)

    @Parcelize
    data object ScrollToUnselectedMeals : EditableOrderSummaryActions(true)

    @Parcelize
    data object OpenBrowseByCategories : EditableOrderSummaryActions(true)

    @Parcelize
    data object ClickCTAButton : EditableOrderSummaryActions(false)

    @Parcelize
    data object DiscardChanges : EditableOrderSummaryActions(true)

    @Parcelize
    data class MealSelectionDone(val weekId: String) : EditableOrderSummaryActions(true)
}
