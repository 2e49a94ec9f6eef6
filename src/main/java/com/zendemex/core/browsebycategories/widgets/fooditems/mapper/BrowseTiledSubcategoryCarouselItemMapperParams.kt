package com.zendemex.core.browsebycategories.widgets.fooditems.mapper

import com.zendemex.country.api.model.Country
import com.zendemex.domain.menu.model.Extras
import com.zendemex.domain.menu.model.FoodItem
import com.zendemex.domain.menu.selection.model.SelectedRecipes

/**
 * A data class that wraps all parameters required by
 * [BrowseTiledSubcategoryCarouselItemMapper] to transform a [FoodItem]
 * into a [TiledSubcategoryCarouselItemUiModel].
 *
 * @property foodItem The domain-layer [FoodItem] to be mapped (can be [Course] or [Addon]).
 * @property selectedRecipes The current state of selected recipes and add-ons.
 * @property country The user's active country configuration.
 * @property numberOfPeople The number of people selected for portioning (used in course mapping).
 * @property isEditable Whether the tile allows quantity editing.
 * @property isEnabled Whether the tile is enabled for interaction.
 * @property extras Extra metadata for the selection (needed for add-ons).
 * @property maxMealsSize Maximum meals size that can be used in the subscription (needed for course mapping).
 */
data class BrowseTiledSubcategoryCarouselItemMapperParams(
    val foodItem: FoodItem,
    val selectedRecipes: SelectedRecipes,
    val country: Country,
    val numberOfPeople: Int,
    val isEditable: Boolean,
    val isEnabled: Boolean,
    val extras: Extras,
    val maxMealsSize: Int,
)
