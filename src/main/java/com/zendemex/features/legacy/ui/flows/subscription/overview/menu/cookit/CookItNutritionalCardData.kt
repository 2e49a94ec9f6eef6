package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit

/**
 * The nutritional card to open: its screen mode ([screenName]) and the recipe.
 */
data class CookItNutritionalCardData(
    val screenName: String,
    val recipeId: String,
    val recipeName: String,
)
