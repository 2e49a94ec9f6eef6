package com.zendemex.food.editableordersummary.ui.mappers

import com.zendemex.domain.menu.model.SummaryInfo
import com.zendemex.food.editableordersummary.ui.model.EditableOrderSummaryBadgeUiModel

/** Maps a week's summary to the order summary badge of its delivery actions. */
interface EditableOrderSummaryBadgeUiModelMapper {
    fun toUiModel(result: SummaryInfo): EditableOrderSummaryBadgeUiModel
}
