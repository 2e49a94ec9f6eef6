package com.zendemex.features.food.mealcompletion.ui

import com.zendemex.food.menu.api.WeekId
import io.reactivex.rxjava3.core.Single

/**
 * The drawer's data for a saved week.
 */
interface MealCompletionDataProvider {
    fun provide(currentWeekId: WeekId): Single<MealCompletionData>
}
