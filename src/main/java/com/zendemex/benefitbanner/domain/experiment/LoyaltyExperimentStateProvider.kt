/*
 * Reports asynchronously whether the loyalty program is enabled for the current user.
 */
package com.zendemex.benefitbanner.domain.experiment

import io.reactivex.rxjava3.core.Single

interface LoyaltyExperimentStateProvider {
    fun isEnabled(): Single<Boolean>
}
