package com.zendemex.features.food.nutritionalcard.ui.model

import com.zendemex.food.recipe.api.domain.model.RecipeNutrition

/**
 * The nutritional card screen: loading, the recipe's nutrition values per serving, or a failed load.
 */
sealed class NutritionalCardState {
    data object Loading : NutritionalCardState()
    data class Loaded(val recipeName: String, val nutrition: List<RecipeNutrition>) : NutritionalCardState()
    data object Error : NutritionalCardState()
}
