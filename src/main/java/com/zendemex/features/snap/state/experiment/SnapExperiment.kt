/*
 * Asks the experimentation provider for a decision on a fixed flag key for the current customer
 * user, and reduces the returned variation key to Test or Control.
 */
package com.zendemex.features.snap.state.experiment

import com.zendemex.experimentation.api.model.Decision
import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.provider.ExperimentationProvider

public class SnapExperiment(
    private val experimentationProvider: ExperimentationProvider,
    private val userProvider: CustomerExperimentationUserProvider,
) {
    private val decisionForUser: Decision
        get() = experimentationProvider.decide(
            flagKey = SNAP_EXPERIMENT_KEY,
            user = userProvider.user(),
        )

    /**
     * Only the exact, case-sensitive key "Test" gives Test; any other key gives Control. Each read
     * calls decide again.
     */
    public val variation: Variation
        get() = if (decisionForUser.variationKey == VARIATION_TEST_KEY) Variation.Test else Variation.Control

    public sealed interface Variation {
        public data object Control : Variation
        public data object Test : Variation
    }

    public companion object {
        private const val SNAP_EXPERIMENT_KEY = "fincc_6714_snap"
        private const val VARIATION_TEST_KEY = "Test"
    }
}
