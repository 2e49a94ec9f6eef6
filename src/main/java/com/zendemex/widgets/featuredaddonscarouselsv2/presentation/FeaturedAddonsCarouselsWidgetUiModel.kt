package com.zendemex.widgets.featuredaddonscarouselsv2.presentation

import com.zendemex.core.browsebycategories.widgets.fooditems.model.BrowseTiledSubcategorySectionItemUiModel
import com.zendemex.widgetframework.api.WidgetUiModel

class FeaturedAddonsCarouselsWidgetUiModel {

    /**
     * A null carousel list means the week had no featured category; an empty list means nothing
     * survived filtering.
     */
    data class Content(
        val featuredAddonsCarousels: List<BrowseTiledSubcategorySectionItemUiModel>?,
        val isSkippedWeek: Boolean
    ) : WidgetUiModel.Content

    data object Loading : WidgetUiModel.Loading
}
