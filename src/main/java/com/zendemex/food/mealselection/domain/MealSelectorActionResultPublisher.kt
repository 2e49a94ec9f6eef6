package com.zendemex.food.mealselection.domain

import io.reactivex.rxjava3.core.Observable

/**
 * The results of the meal selector's actions on one week, as they happen.
 */
interface MealSelectorActionResultPublisher {
    fun observeSelectionStateFor(weekId: String): Observable<SelectionState>
}
