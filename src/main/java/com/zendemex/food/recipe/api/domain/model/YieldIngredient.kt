package com.zendemex.food.recipe.api.domain.model

/**
 * How much of the ingredient [id] a yield takes, in [unit] (none for countable items).
 */
data class YieldIngredient(
    val id: String,
    val amount: Float,
    val unit: String?,
)
