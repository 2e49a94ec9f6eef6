package com.zendemex.core.shoppingx.postselection.mealcompletion

/**
 * Decides whether the meal completion drawer is shown for the week just saved.
 */
interface MealCompletionPostSelectionFeature {
    suspend operator fun invoke(weekId: String): MealCompletionResult
}
