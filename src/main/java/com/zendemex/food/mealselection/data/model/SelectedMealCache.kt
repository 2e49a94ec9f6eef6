/*
 * Three kinds of entry share a recipe id and a quantity. A course also carries its paired add-on
 * indexes, a preselectable add-on carries its preselected quantity, and a plain add-on carries
 * nothing more.
 */
package com.zendemex.food.mealselection.data.model

/**
 * How the selection memory holds one selected recipe.
 */
sealed class SelectedMealCache(open val recipeId: String, open val quantity: Int) {
    data class Course(
        override val recipeId: String,
        override val quantity: Int,
        val pairingIndexes: List<Int>
    ) : SelectedMealCache(recipeId, quantity)

    data class Addon(
        override val recipeId: String,
        override val quantity: Int
    ) : SelectedMealCache(recipeId, quantity)

    data class PreSelectableAddon(
        override val recipeId: String,
        override val quantity: Int,
        val preSelectedQuantity: Int
    ) : SelectedMealCache(recipeId, quantity)
}
