/*
 * Commands for the cross-selling screen, each tied to one menu week, which the middleware delegate
 * sends to separate loading middlewares.
 */
package com.zendemex.features.browsebycategories.ui.screen.crossselling.model

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseCommand
import com.zendemex.food.menu.api.WeekId

sealed class CrossSellingCommand : BrowseCommand {

    data class LoadCategories(val weekId: WeekId) : CrossSellingCommand()
    data class LoadInitialData(val weekId: WeekId) : CrossSellingCommand()
}
