/*
 * Reads a customer's referral credit and the plan prices offered to a customer; each read is a
 * Single, so it emits one value or an error.
 */
package com.zendemex.features.hellofriends.domain

import com.zendemex.features.hellofriends.domain.model.CreditAchievement
import com.zendemex.features.hellofriends.domain.model.PlansConfig
import com.zendemex.features.hellofriends.domain.model.PlansConfigRequest
import io.reactivex.rxjava3.core.Single

interface CreditAchievementRepository {

    fun getCreditAchievement(customerUuid: String): Single<CreditAchievement>

    /**
     * The plans and their prices offered to the request's customer.
     */
    fun getPlansConfig(request: PlansConfigRequest): Single<PlansConfig>
}
