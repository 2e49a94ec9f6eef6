package com.zendemex.food.recipe.api.domain.model

/**
 * An ingredient of a recipe; [shipped] when it comes in the box (else the customer has it at home),
 * [allergens] the ids of the [RecipeAllergen]s it contains.
 */
data class RecipeIngredient(
    val id: String,
    val name: String,
    val imageUrl: String?,
    val shipped: Boolean,
    val allergens: List<String>,
    val countriesOfOrigin: List<String>,
)
