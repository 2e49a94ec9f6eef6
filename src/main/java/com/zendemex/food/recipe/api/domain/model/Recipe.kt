package com.zendemex.food.recipe.api.domain.model

/**
 * A recipe of the recipe archive (the cookbook): what it is, how long it takes, what goes in it and how it
 * is cooked. [isAddon] marks extras (desserts, sides) rather than meals; [isBroken] a recipe whose data is
 * incomplete (no steps or no ingredients), which the app does not show.
 */
data class Recipe(
    val id: String,
    val name: String,
    val headline: String,
    val description: String,
    val imageLink: String,
    val websiteUrl: String,
    val label: RecipeLabel?,
    val isAddon: Boolean,
    val prepTimeMinutes: Int,
    val difficulty: Int,
    val averageRating: Float,
    val ratingsCount: Int,
    val calories: Int,
    val cuisines: List<String>,
    val tags: List<String>,
    val ingredients: List<RecipeIngredient>,
    val allergens: List<RecipeAllergen>,
    val yields: List<RecipeYield>,
    val steps: List<RecipeStep>,
    val nutrition: List<RecipeNutrition>,
    val createdAt: String,
) {
    val isBroken: Boolean get() = steps.isEmpty() || ingredients.isEmpty()

    /** What goes in a recipe: its ingredients, their allergens and each yield's amounts. */
    data class Ingredients(
        val ingredients: List<RecipeIngredient>,
        val allergens: List<RecipeAllergen>,
        val yields: List<RecipeYield>,
    ) {
        companion object {
            val EMPTY = Ingredients(emptyList(), emptyList(), emptyList())
        }
    }
}
