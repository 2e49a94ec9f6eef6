package com.zendemex.menu.recipefeedback.api.domain.model

/** The customer's rating of a recipe (0 = none) and comment, given for the recipe of [week] when known. */
data class RecipeRating(
    val recipeId: String,
    val rating: Int,
    val comment: String?,
    val week: String? = null,
) {
    companion object {
        /** No rating: what a recipe has before the customer rates it. */
        val EMPTY = RecipeRating(recipeId = "", rating = 0, comment = null)
    }
}
