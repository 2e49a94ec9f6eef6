/*
 * Inputs for AddonsCarouselWidgetUiModelMapper: the subcategory whose items fill the carousel,
 * plus context handed unchanged to each tile's mapper. filterSelection hides already-selected
 * add-ons, and a null titleKey makes the section title fall back to the subcategory name.
 */
package com.zendemex.widgets.addonscarousel.presentation

import com.zendemex.country.api.model.Country
import com.zendemex.domain.menu.model.Extras
import com.zendemex.domain.menu.model.browsebycategories.CrossSellingSubcategory
import com.zendemex.domain.menu.selection.model.SelectedRecipes

data class AddonsCarouselWidgetUiModelMapperParams(
    val selectedRecipes: SelectedRecipes,
    val presetSubscription: String,
    val crossSellingSubcategory: CrossSellingSubcategory,
    val country: Country,
    val numberOnPeople: Int,
    val isEditable: Boolean,
    val isEnabled: Boolean,
    val filterSelection: Boolean,
    val extras: Extras,
    val maxMealsSize: Int,
    val titleKey: String? = null
)
