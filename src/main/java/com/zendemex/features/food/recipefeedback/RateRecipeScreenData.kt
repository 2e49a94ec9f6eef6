package com.zendemex.features.food.recipefeedback

import com.zendemex.core.productfooter.api.rating.ui.model.ProductRatingUiModel
import java.io.Serializable

/**
 * What the rate-recipe dialog shows and saves: the recipe, its current rating and comment, the
 * week it was delivered in and the screen it was opened from ([originName]).
 */
data class RateRecipeScreenData(
    val recipeId: String,
    val recipeTitle: String,
    val recipeRating: ProductRatingUiModel,
    val recipeAuthor: String?,
    val openKeyboard: Boolean,
    val originName: String,
    val menuId: String?,
    val subscriptionId: String,
    val weekId: String,
) : Serializable
