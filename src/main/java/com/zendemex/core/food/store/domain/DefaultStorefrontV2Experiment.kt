/*
 * Decides allocation by asking the experimentation provider for one flag decision about the user
 * from userProvider, computing it once and reusing the answer for the object's lifetime.
 */
package com.zendemex.core.food.store.domain

import com.zendemex.core.food.store.api.domain.StorefrontV2Experiment
import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.provider.ExperimentationProvider

class DefaultStorefrontV2Experiment(
    private val experimentationProvider: ExperimentationProvider,
    private val userProvider: CustomerExperimentationUserProvider
) : StorefrontV2Experiment {

    /**
     * lazy makes the decide call only on the first isAllocated call, so later user changes are not
     * reflected.
     */
    private val allocationDecision: Boolean by lazy {
        val decision = experimentationProvider.decide(flagKey = ROLLOUT_FLAG_KEY, user = userProvider.user())

        // Any variation key other than ALLOCATED_VARIANT counts as not allocated.
        decision.variationKey == ALLOCATED_VARIANT
    }

    override fun isAllocated() = allocationDecision

    private companion object {
        const val ROLLOUT_FLAG_KEY = "storefront_release_apps"
        const val ALLOCATED_VARIANT = "variation_1"
    }
}
