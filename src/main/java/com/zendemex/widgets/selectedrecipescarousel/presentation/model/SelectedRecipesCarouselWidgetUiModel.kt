/*
 * Holds the two states of the selected recipes carousel widget: content with a title and separate
 * course and add-on card lists, or loading.
 */
package com.zendemex.widgets.selectedrecipescarousel.presentation.model

import com.zendemex.widgetframework.api.WidgetUiModel
import com.zendemex.widgets.common.presentation.StoreRecipeCardUiModel

internal sealed interface SelectedRecipesCarouselWidgetUiModel {
    data class Content(
        val title: String,
        val selectedCourses: List<StoreRecipeCardUiModel>,
        val selectedAddons: List<StoreRecipeCardUiModel>,
    ) : WidgetUiModel.Content

    /**
     * Loading carries no data, so a single instance serves every loading state.
     */
    data object Loading : WidgetUiModel.Loading
}
