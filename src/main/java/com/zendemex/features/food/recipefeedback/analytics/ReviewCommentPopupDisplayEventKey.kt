package com.zendemex.features.food.recipefeedback.analytics

import com.zendemex.food.analytics.key.FoodEventKey

/** The rate-recipe dialog was shown for [recipeId] of [weekId], with its current [rating]. */
data class ReviewCommentPopupDisplayEventKey(
    val screenName: String,
    val weekId: String,
    val recipeId: String,
    val rating: Int,
) : FoodEventKey {
    override val eventName: String = "review_comment_popup_display"
}
