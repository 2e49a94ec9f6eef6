package com.zendemex.core.food.profile.api.provider

import com.zendemex.core.food.profile.api.model.MealPreference
import io.reactivex.rxjava3.core.Single

interface MealPreferenceProvider {
    /** The meal preference of the subscription's plan; EMPTY when the profile has none for it. */
    fun getMealPreference(subscriptionId: String): Single<MealPreference>
}
