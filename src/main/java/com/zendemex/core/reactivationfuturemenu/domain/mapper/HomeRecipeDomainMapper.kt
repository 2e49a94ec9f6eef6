package com.zendemex.core.reactivationfuturemenu.domain.mapper

import com.zendemex.core.reactivationfuturemenu.domain.model.HomeRecipe
import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.model.FoodItem
import javax.inject.Inject

/**
 * Maps a selected meal or add-on of a week's menu to the home's recipe; only a meal with
 * variations offers the customisation nudge.
 */
class HomeRecipeDomainMapper @Inject constructor() {

    fun apply(item: FoodItem): HomeRecipe = HomeRecipe(
        recipeId = item.recipe.id,
        name = item.recipe.title,
        imageLink = item.recipe.imageLink,
        label = item.recipe.label,
        showNudge = item is Course && item.variations != null,
    )
}
