/*
 * Actions on a single recipe, passed to performAction together with that recipe's id.
 */
package com.zendemex.core.food.mealselectionfeature.api

sealed interface RecipeAction : ChangeSelectionFeature.Action {
    data object Subscribe : RecipeAction
    data object UnSubscribe : RecipeAction
    data object Add : RecipeAction
    data object IncreaseQuantity : RecipeAction
    data object DecreaseQuantity : RecipeAction
}
