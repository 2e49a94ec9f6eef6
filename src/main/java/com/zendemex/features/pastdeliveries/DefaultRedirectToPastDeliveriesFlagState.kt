/*
 * Reports whether the current customer falls into the "Test" variation of the past-deliveries
 * redirection experiment. The decision is fetched once from the experimentation provider for the
 * user the user provider supplies.
 */
package com.zendemex.features.pastdeliveries

import com.zendemex.experimentation.api.model.Decision
import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.provider.ExperimentationProvider
import com.zendemex.food.pastdeliveries.api.RedirectToPastDeliveriesFlagState

internal class DefaultRedirectToPastDeliveriesFlagState(
    private val experimentationProvider: ExperimentationProvider,
    private val userProvider: CustomerExperimentationUserProvider
) : RedirectToPastDeliveriesFlagState {

    /**
     * The lazy value is computed on the first `isAllocated` call and then reused, so the user and
     * the decision are fixed for this instance.
     */
    private val decision: Decision by lazy {
        experimentationProvider.decide(EXPERIMENT_NAME, userProvider.user())
    }

    override fun isAllocated(): Boolean {
        // Any variation key other than exactly "Test" returns false.
        return decision.variationKey == EXPERIMENT_VARIATION
    }

    companion object {
        private const val EXPERIMENT_NAME = "redirection_of_past_deliveries_in_single_week_view"
        private const val EXPERIMENT_VARIATION = "Test"
    }
}
