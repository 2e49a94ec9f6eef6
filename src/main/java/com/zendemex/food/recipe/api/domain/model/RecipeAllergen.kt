package com.zendemex.food.recipe.api.domain.model

data class RecipeAllergen(
    val id: String,
    val name: String,
)
