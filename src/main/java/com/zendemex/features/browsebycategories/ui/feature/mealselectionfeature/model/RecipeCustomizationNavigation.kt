package com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model

/**
 * Asks the screen to open the customization drawer of [recipeId].
 */
data class RecipeCustomizationNavigation(val recipeId: String)
