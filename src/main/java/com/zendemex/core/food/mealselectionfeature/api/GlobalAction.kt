/*
 * Actions that apply to the whole selection rather than one recipe.
 */
package com.zendemex.core.food.mealselectionfeature.api

sealed interface GlobalAction : ChangeSelectionFeature.Action {
    data object DiscardChanges : GlobalAction
}
