/*
 * Groups the two states of the add-ons carousel widget. Content holds the category carousel model
 * and a skipped-or-donated week flag, while Loading is a singleton that carries no data.
 */
package com.zendemex.widgets.addonscarousel.presentation.model

import com.zendemex.core.browsebycategories.widgets.fooditems.model.BrowseTiledSubcategorySectionItemUiModel
import com.zendemex.widgetframework.api.WidgetUiModel

object AddonsCarouselWidgetUiModel {
    data class Content(
        val categoriesCarouselUiModel: BrowseTiledSubcategorySectionItemUiModel,
        val isSkippedOrDonatedWeek: Boolean,
    ) : WidgetUiModel.Content

    data object Loading : WidgetUiModel.Loading
}
