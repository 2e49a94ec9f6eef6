package com.zendemex.features.food.mealcompletion

import com.zendemex.core.food.mealcompletion.api.MealCompletionEntryPointSource
import com.zendemex.food.analytics.ScreenSource
import javax.inject.Inject

/**
 * Keeps the last entry point in memory; it starts as [ScreenSource.CROSS_SELLING], the value the
 * drawer's view event resets it to.
 */
class DefaultMealCompletionEntryPointSource @Inject constructor() : MealCompletionEntryPointSource {

    @Volatile
    private var source: ScreenSource = ScreenSource.CROSS_SELLING

    override fun get(): ScreenSource = source

    override fun update(source: ScreenSource) {
        this.source = source
    }
}
