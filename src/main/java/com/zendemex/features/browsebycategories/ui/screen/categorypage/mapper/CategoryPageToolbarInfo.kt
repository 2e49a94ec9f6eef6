/*
 * Holds the inputs the toolbar mapper reads: the selected category id, the categories to search
 * for it, the editable week status and the editable order summary.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorypage.mapper

import com.zendemex.core.food.browsebycategory.api.domain.model.EditableWeekStatus
import com.zendemex.domain.menu.model.SummaryInfo
import com.zendemex.domain.menu.model.browsebycategories.ParentCategory

internal data class CategoryPageToolbarInfo(
    val parentCategoryId: String?,
    val parentCategories: List<ParentCategory>,
    val editableWeekStatus: EditableWeekStatus,
    val editableOrderSummary: SummaryInfo.EditableOrderSummaryInfo
)
