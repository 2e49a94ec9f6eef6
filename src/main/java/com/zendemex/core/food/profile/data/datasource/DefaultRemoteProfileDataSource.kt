/*
 * Loads the profile from the API and turns its plans into meal preferences, using the same keys as
 * the raw plans map, with each plan's preference as the identifier.
 */
package com.zendemex.core.food.profile.data.datasource

import com.zendemex.core.food.profile.api.model.MealPreference
import com.zendemex.core.food.profile.data.api.ProfileApi
import io.reactivex.rxjava3.core.Single

internal class DefaultRemoteProfileDataSource(
    private val profileApi: ProfileApi
) : RemoteProfileDataSource {

    override fun getMealPreferences(): Single<Map<String, MealPreference>> = profileApi.getProfile()
        .map { profileRaw ->
            profileRaw.unifiedPreferences.plans.mapValues { (_, attributes) ->
                MealPreference(
                    identifier = attributes.planPreference
                )
            }
        }

}
