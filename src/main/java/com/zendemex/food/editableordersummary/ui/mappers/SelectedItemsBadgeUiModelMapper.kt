package com.zendemex.food.editableordersummary.ui.mappers

import com.zendemex.domain.menu.model.SummaryInfo
import com.zendemex.food.editableordersummary.ui.model.SelectedItemsBadgeUiModel

/** Maps a week's summary to its cart badge; a blank [accessibilityCopyKey] takes the default copy. */
interface SelectedItemsBadgeUiModelMapper {
    fun toSelectedItemsBadgeUiModel(summaryInfo: SummaryInfo, accessibilityCopyKey: String = ""): SelectedItemsBadgeUiModel
}
