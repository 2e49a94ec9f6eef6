package com.zendemex.core.food.mealcompletion.api

/** Whether the drawer celebrating a completed meal selection is up, or done with. */
enum class MealCompletionState { VISIBLE, DISMISSED }
