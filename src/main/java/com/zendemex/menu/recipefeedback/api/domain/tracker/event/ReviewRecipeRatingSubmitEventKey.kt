package com.zendemex.menu.recipefeedback.api.domain.tracker.event

import com.zendemex.food.analytics.key.FoodEventKey

/** The key of a submitted rating: the recipe, its week and the stars given on [screenName]. */
data class ReviewRecipeRatingSubmitEventKey(
    val screenName: String,
    val recipeId: String,
    val weekId: String,
    val rating: Int,
) : FoodEventKey {
    override val eventName: String = "recipe_rating_submit"
}
