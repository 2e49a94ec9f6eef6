package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.mapper

import com.zendemex.domain.menu.recipeitem.model.RecipeItem
import com.zendemex.features.legacy.features.menu.base.ui.view.extrasheader.ExtrasHeaderUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd.ExtrasHeaderTitleProvider
import com.zendemex.support.presentation.model.ListItemUiModel
import javax.inject.Inject

/**
 * The items of a week's menu in order ([mapItem] builds the item at a position), with an extras
 * header wherever the kind of item changes (from meals to add-ons, or between add-on groups).
 */
class RecipeListWithExtrasHeadersMapper @Inject constructor(
    private val extrasHeaderTitleProvider: ExtrasHeaderTitleProvider,
) {
    fun apply(recipes: List<RecipeItem>, mapItem: (Int) -> ListItemUiModel): List<ListItemUiModel> {
        val items = mutableListOf<ListItemUiModel>()
        recipes.forEachIndexed { index, recipe ->
            items.add(mapItem(index))
            val next = recipes.getOrNull(index + 1) ?: return@forEachIndexed
            val title = extrasHeaderTitleProvider.getTitle(recipe, next)
            if (title.isNotEmpty()) items.add(ExtrasHeaderUiModel(title))
        }
        return items
    }
}
