/*
 * Bundles the inputs for one week's add-ons carousel: country, number of people, current recipe
 * selection, subscription preset, browsable categories, extras, the meal limit and the week's
 * editable status, with no behaviour of its own.
 */
package com.zendemex.widgets.addonscarousel.domain

import com.zendemex.core.food.browsebycategory.api.domain.model.EditableWeekStatus
import com.zendemex.country.api.model.Country
import com.zendemex.domain.menu.model.Extras
import com.zendemex.domain.menu.model.browsebycategories.CategoriesToBrowse
import com.zendemex.domain.menu.selection.model.SelectedRecipes
import com.zendemex.food.menu.api.WeekId

data class AddonsCarouselInfo(
    val weekId: WeekId,
    val country: Country,
    val numberOfPeople: Int,
    val selectedRecipes: SelectedRecipes,
    val presetSubscription: String,
    val categoriesToBrowse: CategoriesToBrowse,
    val extras: Extras,
    val maxMealsSize: Int,
    val editableWeekStatus: EditableWeekStatus
)
