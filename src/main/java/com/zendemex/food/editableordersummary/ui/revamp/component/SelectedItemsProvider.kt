/*
 * Declares the source that turns a week identifier into a stream of selected-items UI states,
 * which SelectedItemsViewModel collects through.
 */
package com.zendemex.food.editableordersummary.ui.revamp.component

import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.SelectionItemsUiModel
import com.zendemex.food.menu.api.WeekId
import kotlinx.coroutines.flow.Flow

internal interface SelectedItemsProvider {
    fun provide(weekId: WeekId): Flow<SelectionItemsUiModel>
}
