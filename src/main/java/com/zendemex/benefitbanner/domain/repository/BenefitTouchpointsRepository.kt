/*
 * Gives the per-week benefit touchpoints feature state and takes on the LogoutBehaviour.Async
 * contract.
 */
package com.zendemex.benefitbanner.domain.repository

import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.repository.LogoutBehaviour.Async

import io.reactivex.rxjava3.core.Single

interface BenefitTouchpointsRepository : Async {
    fun isFeatureEnabled(weekId: WeekId): Single<Boolean>
}
