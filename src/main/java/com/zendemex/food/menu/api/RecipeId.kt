package com.zendemex.food.menu.api

/**
 * A menu item ([itemId], a recipe id) in one week of one subscription.
 */
data class RecipeId(
    val itemId: String,
    val weekId: String,
    val subscriptionId: String
)
