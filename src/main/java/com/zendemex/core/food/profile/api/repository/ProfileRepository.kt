package com.zendemex.core.food.profile.api.repository

import com.zendemex.core.food.profile.api.model.MealPreference
import io.reactivex.rxjava3.core.Single

/**
 * The customer's food profile: the meal preference of each of their plans, by plan id.
 */
interface ProfileRepository {
    fun getMealPreferences(): Single<Map<String, MealPreference>>
    fun clear()
}
