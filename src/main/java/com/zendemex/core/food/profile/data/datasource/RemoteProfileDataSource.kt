/*
 * Declares the remote read of the meal preference map, returned as a single value.
 */
package com.zendemex.core.food.profile.data.datasource

import com.zendemex.core.food.profile.api.model.MealPreference
import io.reactivex.rxjava3.core.Single

internal interface RemoteProfileDataSource {
    fun getMealPreferences(): Single<Map<String, MealPreference>>
}
