package com.zendemex.food.mealselection.data

import com.zendemex.food.mealselection.model.SelectedMeal
import io.reactivex.rxjava3.core.Single

/**
 * The selection the backend holds for a week (read from its menu).
 */
interface SelectedMealsProvider {
    fun get(subscriptionId: String, weekId: String): Single<List<SelectedMeal>>
}
