/*
 * Adapts the string-based touchpoints experiment API to the repository, which keys feature state
 * by WeekId.
 */
package com.zendemex.benefitbanner.domain.experiment

import com.zendemex.benefitbanner.api.experiment.BenefitTouchpointsExperimentStateProvider
import com.zendemex.benefitbanner.domain.repository.BenefitTouchpointsRepository
import com.zendemex.food.menu.api.WeekId

import io.reactivex.rxjava3.core.Single

class DefaultBenefitTouchpointsExperimentStateProvider(
    private val benefitToutchpointsRepository: BenefitTouchpointsRepository
) : BenefitTouchpointsExperimentStateProvider {
    /**
     * Builds WeekId from weekId then subscriptionId, and returns the repository's Single
     * unchanged, errors included.
     */
    override fun isEnabled(weekId: String, subscriptionId: String): Single<Boolean> =
        benefitToutchpointsRepository.isFeatureEnabled(WeekId(weekId, subscriptionId))
}
