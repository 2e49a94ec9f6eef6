/*
 * Carries everything BrowseTiledSubcategoriesUiModelMapper needs as one value: the subcategories
 * to map, plus the selection, country, serving, editability, extras and meal-limit context applied
 * to every tile.
 */
package com.zendemex.core.browsebycategories.widgets.fooditems.mapper

import com.zendemex.country.api.model.Country
import com.zendemex.domain.menu.model.Extras
import com.zendemex.domain.menu.model.browsebycategories.CrossSellingSubcategory
import com.zendemex.domain.menu.selection.model.SelectedRecipes

data class BrowseTiledSubcategoriesUiModelMapperParams(
    val crossSellingSubcategories: List<CrossSellingSubcategory>,
    val subscriptionPreset: String,
    val selectedRecipes: SelectedRecipes,
    val country: Country,
    val numberOfPeople: Int,
    val addBrowseAllItem: Boolean,
    val isEditable: Boolean,
    val isEnabled: Boolean,
    val extras: Extras,
    val maxMealsSize: Int
)
