package com.zendemex.core.food.mealcompletion.api

/**
 * The current state of a week's meal completion drawer, without waiting for a change.
 */
interface MealCompletionStateProvider {
    fun provide(weekId: String): MealCompletionState
}
