/*
 * Defines the two states the vertical items list widget renders: Content, which bundles the tab
 * indicator and recipe models with the week and its skipped-or-donated flag, and the stateless
 * Loading object.
 */
package com.zendemex.widgets.verticalitemslist.presentation.model

import com.zendemex.core.browsebycategories.widgets.recipeCard.model.BrowseRecipeUiModel
import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.model.CategoryTabIndicatorUiModel
import com.zendemex.food.menu.api.WeekId
import com.zendemex.widgetframework.api.WidgetUiModel

internal interface VerticalItemsListWidgetUiModel {

    data class Content(
        val categoryTabIndicatorUiModel: CategoryTabIndicatorUiModel,
        val browseRecipeUiModel: BrowseRecipeUiModel,
        val weekId: WeekId,
        val isSkippedOrDonatedWeek: Boolean,
    ) : WidgetUiModel.Content

    data object Loading : WidgetUiModel.Loading
}
