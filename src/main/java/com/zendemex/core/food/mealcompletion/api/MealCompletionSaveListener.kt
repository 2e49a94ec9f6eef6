package com.zendemex.core.food.mealcompletion.api

/** Told when the customer has saved the meal selection of a week. */
interface MealCompletionSaveListener {
    fun onSelectionSaved(weekId: String)
}
