package com.zendemex.food.recipe.api.domain.model

/**
 * A nutrition value per serving, e.g. "Energy" 620 "kcal".
 */
data class RecipeNutrition(
    val type: String,
    val name: String,
    val amount: Float,
    val unit: String,
)
