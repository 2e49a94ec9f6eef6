package com.zendemex.food.mealselection.domain

import com.zendemex.food.mealselection.model.ActionType
import com.zendemex.food.mealselection.model.SelectedMeal
import com.zendemex.food.mealselection.model.SelectionError

/**
 * Result of a meal selector action: the week's selection after a change that went ahead, or the
 * error that refused it.
 */
sealed class SelectionState {

    sealed class Success(open val list: List<SelectedMeal>) : SelectionState() {
        data class CourseQuantityChanged(override val list: List<SelectedMeal>, val recipeId: String) : Success(list)
        data class AddonQuantityChanged(override val list: List<SelectedMeal>, val recipeId: String) : Success(list)
        data class AddonSubscriptionChanged(override val list: List<SelectedMeal>, val recipeId: String) : Success(list)
        data class Swapped(
            override val list: List<SelectedMeal>,
            val oldRecipeId: String,
            val newRecipeId: String
        ) : Success(list)

        data class Discarded(override val list: List<SelectedMeal>) : Success(list)

        sealed class AddonsPairing(override val list: List<SelectedMeal>, open val recipeId: String) : Success(list) {
            data class Paired(
                override val list: List<SelectedMeal>,
                override val recipeId: String,
                val modularAddonIndex: Int
            ) : AddonsPairing(list, recipeId)

            data class Unpaired(
                override val list: List<SelectedMeal>,
                override val recipeId: String,
                val modularAddonIndex: Int
            ) : AddonsPairing(list, recipeId)
        }
    }

    data class Error(val selectionError: SelectionError, val actionType: ActionType) : SelectionState()

    /**
     * An automatic save of a change failed; the selection went back to the last saved one.
     */
    data class AutoSaveError(val throwable: Throwable) : SelectionState()
}
