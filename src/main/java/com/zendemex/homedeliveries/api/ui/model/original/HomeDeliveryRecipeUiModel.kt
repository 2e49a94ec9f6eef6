/*
 * Models the two kinds of item a home-delivery recipe list holds: one recipe with image, label and
 * name, or a browse-more entry with title and action type.
 */
package com.zendemex.homedeliveries.api.ui.model.original

import com.zendemex.domain.menu.model.RecipeMenu
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryActionsUiModel

sealed class HomeDeliveryRecipeUiModel {
    data class Recipe(
        val recipeId: String,
        val imageUrl: String,
        private val recipeLabel: RecipeMenu.Label?,
        val name: String,
    ) : HomeDeliveryRecipeUiModel()

    data class BrowseRecipes(
        private val weekId: String,
        val showMoreTitle: String,
        val browseRecipesActionType: HomeDeliveryActionsUiModel.Type,
    ) : HomeDeliveryRecipeUiModel()
}
