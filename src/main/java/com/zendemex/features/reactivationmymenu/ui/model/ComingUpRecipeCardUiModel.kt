package com.zendemex.features.reactivationmymenu.ui.model

import com.zendemex.core.food.productinfotags.api.ui.model.ProductInfoTagsUiModel
import com.zendemex.food.recipecard.ui.model.RecipeCardUiModel

/** A recipe of the coming-up menu: its card and its info tags (time, servings, preferences). */
data class ComingUpRecipeCardUiModel(
    val recipeId: String,
    val recipeCardUiModel: RecipeCardUiModel,
    val productInfoTagsUiModel: ProductInfoTagsUiModel,
)
