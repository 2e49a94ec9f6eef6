package com.zendemex.benefitbanner.domain.experiment

/**
 * Whether the customer is in the new benefit touchpoints of the store and cart (a variation other than control).
 */
interface BenefitsExperimentStateProvider {
    fun isEnabled(): Boolean
}
