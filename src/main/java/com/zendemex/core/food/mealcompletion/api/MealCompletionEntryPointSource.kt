package com.zendemex.core.food.mealcompletion.api

import com.zendemex.food.analytics.ScreenSource

/**
 * The screen from which the customer finished the meal selection that opens the meal completion
 * drawer, reported by the drawer's view event.
 */
interface MealCompletionEntryPointSource {
    fun get(): ScreenSource

    fun update(source: ScreenSource)
}
