/*
 * Forwards each call to the Retrofit API unchanged.
 */
package com.zendemex.features.hellofriends.data.datasource

import com.zendemex.features.hellofriends.data.model.CreditAchievementRaw
import com.zendemex.features.hellofriends.data.model.PlansConfigRaw
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The credit achievement call is public, while the plans config call is internal to this module.
 */
class RemoteCreditAchievementDataSource @Inject constructor(private val api: CreditAchievementApi) {

    fun getCreditAchievement(customerUUID: String): Single<CreditAchievementRaw> = api.fetchCreditAchievement(customerUUID)

    /**
     * Only code in the same module can load the plans config.
     */
    internal fun getPlansConfig(locale: String): Single<PlansConfigRaw> = api.fetchPlansConfig(locale)
}
