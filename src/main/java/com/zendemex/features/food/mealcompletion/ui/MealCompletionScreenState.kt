package com.zendemex.features.food.mealcompletion.ui

import kotlinx.coroutines.flow.StateFlow

/**
 * The drawer's state: nothing yet, or the week's [MealCompletionData].
 */
sealed interface MealCompletionScreenState {
    data object Empty : MealCompletionScreenState

    data class Content(val drawerState: MealCompletionData) : MealCompletionScreenState
}

/** The content shown now, or null while the drawer is still empty. */
fun StateFlow<MealCompletionScreenState>.getContent(): MealCompletionScreenState.Content? =
    value as? MealCompletionScreenState.Content
