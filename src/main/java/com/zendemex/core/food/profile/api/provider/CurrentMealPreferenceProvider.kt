package com.zendemex.core.food.profile.api.provider

import com.zendemex.core.food.profile.api.model.MealPreference
import io.reactivex.rxjava3.core.Single

/**
 * The meal preference of the current subscription's plan.
 */
fun interface CurrentMealPreferenceProvider {
    fun getMealPreference(): Single<MealPreference>
}
