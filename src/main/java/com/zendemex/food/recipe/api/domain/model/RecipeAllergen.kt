package com.zendemex.food.recipe.api.domain.model

data class RecipeAllergen(
    val id: String,
    val name: String,
    /** True for an allergen the recipe may hold as traces only ("may be present"). */
    val triggersTracesOf: Boolean = false,
)
