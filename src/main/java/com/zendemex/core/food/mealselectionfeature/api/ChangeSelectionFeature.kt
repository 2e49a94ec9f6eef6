/*
 * Declares the entry points for changing a meal selection, either by a per-recipe action or by a
 * global action.
 */
package com.zendemex.core.food.mealselectionfeature.api

interface ChangeSelectionFeature {

    @Suppress("EmptyClassBlock")
    sealed interface Action

    fun performAction(
        recipeId: String,
        recipeAction: RecipeAction,
        actionConfig: ActionConfig = ActionConfig.Default
    )

    fun performAction(globalAction: GlobalAction)
}
