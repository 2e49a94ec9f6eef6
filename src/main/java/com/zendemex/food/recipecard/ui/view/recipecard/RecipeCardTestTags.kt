package com.zendemex.food.recipecard.ui.view.recipecard

/**
 * Test tags of a recipe card; [position] tells cards of one list apart (none when not in a list).
 */
data class RecipeCardTestTags(val position: Int? = null) {
    val component: String get() = if (position == null) "RECIPE_CARD" else "RECIPE_CARD_$position"
}
