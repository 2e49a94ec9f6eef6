/*
 * Groups the categories carousel widget's two UI states: Content, which holds the week and an
 * immutable list of carousel items, and Loading, a singleton with no data.
 */
package com.zendemex.widgets.categoriescarousel.presentation.model

import com.zendemex.food.menu.api.WeekId
import com.zendemex.widgetframework.api.WidgetUiModel
import com.zendemex.widgets.categoriescarousel.presentation.composable.CategoriesCarouselItem
import kotlinx.collections.immutable.ImmutableList

object CategoriesCarouselWidgetUiModel {

    data class Content(
        val weekId: WeekId,
        val categories: ImmutableList<CategoriesCarouselItem>
    ) : WidgetUiModel.Content

    data object Loading : WidgetUiModel.Loading
}
