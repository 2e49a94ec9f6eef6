/*
 * Answers asynchronously, per week and subscription, whether benefit touchpoints are enabled.
 */
package com.zendemex.benefitbanner.api.experiment

import io.reactivex.rxjava3.core.Single

interface BenefitTouchpointsExperimentStateProvider {

    fun isEnabled(
        weekId: String,
        subscriptionId: String
    ): Single<Boolean>
}
