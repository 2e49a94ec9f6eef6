package com.zendemex.features.food.cookingsteps.ui

import com.zendemex.food.recipe.api.domain.model.Recipe
import io.reactivex.rxjava3.core.Observable

/**
 * What the cooking steps screen hands its pages: the recipe once it is loaded ([eventRecipeLoaded]
 * emits then) and its navigation button, which the done page hides.
 */
interface RecipeCallback {
    val recipe: Recipe?
    val eventRecipeLoaded: Observable<Unit>
    fun showNavigationButton(show: Boolean)
}
