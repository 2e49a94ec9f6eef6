package com.zendemex.food.mealselection.domain

import com.zendemex.food.mealselection.model.SelectedMeal
import io.reactivex.rxjava3.core.Observable

/**
 * The week's current (unsaved included) selection, emitted again on each change.
 */
interface SelectedRecipesFetcher {
    fun getSelectedMeals(weekId: String, subscriptionId: String): Observable<List<SelectedMeal>>
}
