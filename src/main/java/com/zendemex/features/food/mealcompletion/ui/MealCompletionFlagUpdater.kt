package com.zendemex.features.food.mealcompletion.ui

import com.zendemex.core.food.mealcompletion.api.MealCompletionState

/**
 * Sets the state of a week's meal completion drawer.
 */
interface MealCompletionFlagUpdater {
    fun update(value: MealCompletionState, weekId: String)
}
