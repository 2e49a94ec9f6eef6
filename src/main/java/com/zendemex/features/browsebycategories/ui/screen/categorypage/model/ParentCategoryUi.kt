/*
 * Events the category page raises; ParentCategoryUiReducer turns each one into a data-load command
 * or a change to BrowseState.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorypage.model

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseUiEvent
import com.zendemex.food.menu.api.WeekId

internal sealed class ParentCategoryUi : BrowseUiEvent() {

    data class Load(
        val weekId: WeekId,
        val parentCategoryId: String,
        val subcategoryId: String,
        val scrollToIndex: Int?
    ) : ParentCategoryUi()

    /**
     * Has the same fields as Load, but scrollToIndex defaults to null, so callers may leave it
     * out.
     */
    data class Filter(
        val weekId: WeekId,
        val parentCategoryId: String,
        val subcategoryId: String,
        val scrollToIndex: Int? = null
    ) : ParentCategoryUi()

    data object ClearScrollToIndex : ParentCategoryUi()

    data object OnDismissFeedbackBar : ParentCategoryUi()
}
