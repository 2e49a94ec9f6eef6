package com.zendemex.food.favorites.model

import com.zendemex.food.recipecard.ui.model.RecipeCardUiModel
import com.zendemex.menu.recipefeedback.api.ui.model.RecipeFavoriteUiModel

/**
 * A recipe of my recipes as a card: the recipe card, its favourite heart and the calories and
 * preparation time line.
 */
data class FavoriteRecipeCardUiModel(
    val recipeId: String,
    val recipeCardUiModel: RecipeCardUiModel,
    val recipeFavoriteUiModel: RecipeFavoriteUiModel,
    val caloriesAndPreparationTime: String,
) {
    companion object {
        val EMPTY = FavoriteRecipeCardUiModel("", RecipeCardUiModel.EMPTY, RecipeFavoriteUiModel.EMPTY, "")
    }
}
