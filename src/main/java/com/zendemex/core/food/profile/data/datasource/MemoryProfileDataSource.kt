/*
 * Caches the meal preference map in memory. A null value means nothing is cached, either because
 * nothing was stored yet or because it was cleared.
 */
package com.zendemex.core.food.profile.data.datasource

import com.zendemex.core.food.profile.api.model.MealPreference

/**
 * The meal preferences read last, until cleared.
 */
internal class MemoryProfileDataSource {

    /**
     * The field is volatile, so a map written on one thread is seen by reads on other threads.
     */
    @Volatile
    private var mealPreferences: Map<String, MealPreference>? = null

    fun getMealPreferences(): Map<String, MealPreference>? = mealPreferences

    fun putMealPreferences(preferences: Map<String, MealPreference>) {
        mealPreferences = preferences
    }

    fun clear() {
        mealPreferences = null
    }
}
