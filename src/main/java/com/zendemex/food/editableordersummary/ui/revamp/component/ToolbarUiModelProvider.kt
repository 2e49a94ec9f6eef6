/*
 * Declares the source that maps a week identifier to a stream of toolbar UI models, used by
 * ToolbarViewModel.
 */
package com.zendemex.food.editableordersummary.ui.revamp.component

import com.zendemex.food.editableordersummary.ui.revamp.model.ToolbarUiModel
import com.zendemex.food.menu.api.WeekId
import kotlinx.coroutines.flow.Flow

internal interface ToolbarUiModelProvider {
    fun provideToolbar(weekId: WeekId): Flow<ToolbarUiModel>
}
