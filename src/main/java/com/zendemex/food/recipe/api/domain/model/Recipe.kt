package com.zendemex.food.recipe.api.domain.model

import com.zendemex.menu.recipefeedback.api.domain.model.RecipeRating

/**
 * A recipe of the recipe archive (the cookbook): what it is, how long it takes, what goes in it and how it
 * is cooked, and the customer's own [userRating] (none unless a rating was read for it). [isAddon] marks
 * extras (desserts, sides) rather than meals; [isBroken] a recipe whose data is incomplete (no steps or no ingredients), which the app does not show.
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
    val userRating: RecipeRating = RecipeRating.EMPTY,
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
