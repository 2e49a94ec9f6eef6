/*
 * Asks the experimentation provider for decisions on two fixed experiment keys, both in the same
 * mutual-exclusion layer, and logs the variation each one returns. allocate calls decide once per
 * key, in a fixed order. decide builds the user from the user provider on every call.
 */
package com.zendemex.core.customerwallet.domain

import com.zendemex.core.customerwallet.api.AAAExperimentAllocator
import com.zendemex.experimentation.api.model.Decision
import com.zendemex.experimentation.api.model.Options
import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.provider.ExperimentationProvider
import timber.log.Timber

internal class DefaultAAAExperimentAllocator(
    private val experimentationProvider: ExperimentationProvider,
    private val customerExperimentationUserProvider: CustomerExperimentationUserProvider
) : AAAExperimentAllocator {

    /**
     * The returned decisions are dropped, so the only effects are the provider calls and the debug
     * logs. Calling allocate again asks the provider again for both keys.
     */
    override fun allocate() {
        decide(experimentKey = "aaatest_benefits_store_cart")
        decide(experimentKey = "aaatest_benefits_store_cart_2")
    }

    private fun decide(experimentKey: String): Decision {
        val decision = experimentationProvider.decide(
            flagKey = experimentKey,
            user = customerExperimentationUserProvider.user(),
            options = Options(
                mutualExclusionKey = "aaa_test_layer_test"
            )
        )
        Timber.d("User allocated into layer: aaa_test_layer_test experiment: $experimentKey with variation: ${decision.variationKey}.")

        return decision
    }
}
