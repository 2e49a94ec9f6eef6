/*
 * Reports the home-deliveries feature as on only when a named flag is enabled and the user is in
 * an experiment variation other than control.
 */
package com.zendemex.core.homedeliveries.domain

import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.homedeliveries.api.domain.HomeDeliveriesFeatureFlagState

class DefaultHomeDeliveriesFeatureFlagState(
    private val statsigFeatureFlagProvider: FeatureFlagProvider,
    private val statsigExperimentStateProvider: HomeDeliveriesExperimentStateProvider
) : HomeDeliveriesFeatureFlagState {

    override fun isEnabled(): Boolean {
        // && short-circuits, so the experiment decision is requested only when the flag is on.
        return statsigFeatureFlagProvider.isEnabled(FEATURE_FLAG) &&
            statsigExperimentStateProvider.isVariation
    }

    private companion object {
        const val FEATURE_FLAG = "dsat5424_new_homepage_iteration_delivered_state"
    }
}
