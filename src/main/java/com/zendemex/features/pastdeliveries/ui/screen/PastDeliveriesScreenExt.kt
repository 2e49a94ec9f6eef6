/*
 * Maps a recipe list item to RecipeInfo and finds a recipe's 1-based position among the recipe
 * rows of a list.
 */
package com.zendemex.features.pastdeliveries.ui.screen

import com.zendemex.features.pastdeliveries.ui.model.PastMenuListItem
import com.zendemex.features.pastdeliveries.ui.model.RecipeInfo

fun PastMenuListItem.RecipeUiModel.toRecipeInfo() = RecipeInfo(
    recipeId = this.recipeId,
    recipeTitle = this.recipeCardUiModel.title,
    rating = this.recipeRatingUiModel.rating,
    isRated = this.recipeRatingUiModel.displayComment,
    isCommented = this.recipeRatingUiModel.isCommented,
    comment = this.recipeRatingUiModel.comment,
    handle = this.recipeCardUiModel.productLabelUiModel.handle,
    showComment = true,
    weekId = this.weekId,
)

fun List<PastMenuListItem>.getRecipePosition(recipeIndex: Int) =
    // only recipe items before the given index count towards the position
    1 + subList(0, recipeIndex).count { it is PastMenuListItem.RecipeUiModel }
