/*
 * Pairs an editable week status with its editable order summary, so the two travel together as one
 * value.
 */
package com.zendemex.features.browsebycategories.ui.screen.crossselling.mapper

import com.zendemex.core.food.browsebycategory.api.domain.model.EditableWeekStatus
import com.zendemex.domain.menu.model.SummaryInfo

data class CrossSellingToolbarInfo(
    val editableWeekStatus: EditableWeekStatus,
    val editableOrderSummary: SummaryInfo.EditableOrderSummaryInfo
)
