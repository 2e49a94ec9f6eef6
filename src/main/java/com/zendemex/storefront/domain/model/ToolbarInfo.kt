/*
 * Input to the toolbar, mapped to ToolbarUiModel by the Mapper bound in the presentation module;
 * every field has a default, so callers may set only some of them.
 */
package com.zendemex.storefront.domain.model

import com.zendemex.core.food.browsebycategory.api.domain.model.EditableWeekStatus
import com.zendemex.domain.menu.model.SummaryInfo

data class ToolbarInfo(
    val deliveryDate: String = "",
    val editableOrderSummary: SummaryInfo.EditableOrderSummaryInfo = SummaryInfo.EditableOrderSummaryInfo.EMPTY,
    val isBrowseByCategoriesEnabled: Boolean = true,
    val editableWeekStatus: EditableWeekStatus = EditableWeekStatus.Running,
    val isWeeklyNavigation: Boolean = false
)
