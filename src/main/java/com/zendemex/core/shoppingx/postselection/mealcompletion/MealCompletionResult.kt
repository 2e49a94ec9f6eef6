package com.zendemex.core.shoppingx.postselection.mealcompletion

import com.zendemex.food.menu.api.WeekId

/**
 * Whether the meal completion drawer follows the selection of a week.
 */
sealed interface MealCompletionResult {
    data class Show(val weekId: WeekId) : MealCompletionResult

    data object Skip : MealCompletionResult
}
