/*
 * Holds the category page's browse command for loading one parent category's page of a week.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorypage.model

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseCommand
import com.zendemex.food.menu.api.WeekId

/**
 * scrollToIndex is nullable, so a load may carry no list position to scroll to.
 */
sealed class ParentCategoryCommand : BrowseCommand {
    /**
     * Loads the page of [parentCategoryId] showing [subcategoryId]; ParentCategoryLoadDataMiddleware
     * runs it.
     */
    data class LoadData(
        val weekId: WeekId,
        val parentCategoryId: String,
        val subcategoryId: String,
        val scrollToIndex: Int?,
    ) : ParentCategoryCommand()
}
