/*
 * Reads the customer's variation of the cart revamp experiment and turns it into two yes/no
 * checks. [allocate] asks for a decision with the exposure event on, while each check asks again
 * with it off. Each call goes to the experimentation provider anew, for the user that
 * CustomerExperimentationUserProvider gives at that moment.
 */
package com.zendemex.cartrevamp

import com.zendemex.experimentation.api.model.Options
import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.provider.ExperimentationProvider

/**
 * The cart revamp experiment: [allocate] decides with an exposure event, the variation checks
 * read the customer's variation without logging one.
 */
class DefaultCartRevampVariationsProvider(
    private val experimentationProvider: ExperimentationProvider,
    private val customerExperimentationUserProvider: CustomerExperimentationUserProvider,
) : CartRevampVariationsProvider {

    override fun allocate() {
        // Passing false here is the only place that lets the provider log an exposure.
        decide(disableExposureEvent = false)
    }

    /**
     * Compares the variation key with a constant, so any other key, such as a control, makes both
     * checks false.
     */
    override fun isSavingsInBenefitsEnabled(): Boolean = decide() == VARIATION_SAVINGS_IN_BENEFITS

    override fun isEditDeliveryEnabled(): Boolean = decide() == VARIATION_EDIT_DELIVERY

    /**
     * The exposure event is off by default, so checks can be called often without logging an
     * exposure each time.
     */
    private fun decide(disableExposureEvent: Boolean = true): String =
        experimentationProvider.decide(
            EXPERIMENT_KEY,
            customerExperimentationUserProvider.user(),
            Options(disableExposureEvent = disableExposureEvent)
        ).variationKey

    private companion object {
        const val EXPERIMENT_KEY = "cart_revamp"
        const val VARIATION_SAVINGS_IN_BENEFITS = "savings_in_benefits"
        const val VARIATION_EDIT_DELIVERY = "edit_delivery"
    }
}
