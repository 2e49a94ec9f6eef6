package com.zendemex.food.mealselection.model

/**
 * What a rule checks: one change of [recipeId] against the week's [currentSelectedMeals]. A
 * [isConfirmed] change was already confirmed by the user (age, sold-out removal), so the rules that
 * ask for that confirmation let it through. [modularAddonIndex] is set for pairing changes.
 */
data class RuleParams(
    val recipeId: String,
    val weekId: String,
    val subscriptionId: String,
    val currentSelectedMeals: List<SelectedMeal>,
    val isConfirmed: Boolean = false,
    val modularAddonIndex: Int? = null
)
