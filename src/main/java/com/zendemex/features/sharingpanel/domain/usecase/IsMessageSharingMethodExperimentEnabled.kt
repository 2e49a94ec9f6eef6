/*
 * Reports whether the message sharing method should be offered. The feature flag must be on, and
 * the experiment decision for the current user must fall in the named variation.
 */
package com.zendemex.features.sharingpanel.domain.usecase

import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.provider.ExperimentationProvider
import com.zendemex.featureflagapi.FeatureFlagProvider
import javax.inject.Inject

class IsMessageSharingMethodExperimentEnabled @Inject constructor(
    private val statsigFeatureFlagProvider: FeatureFlagProvider,
    private val experimentationProvider: ExperimentationProvider,
    private val userProvider: CustomerExperimentationUserProvider,
) {
    /**
     * && short-circuits, so the experiment is only decided for the user when the flag is on.
     */
    operator fun invoke(): Boolean =
        isFeatureEnabled() && isExperimentEnabled()

    private fun isFeatureEnabled(): Boolean =
        statsigFeatureFlagProvider.isEnabled(RAF_MESSAGE_SHARING_METHOD_FEATURE_FLAG_KEY)

    /**
     * The decided variation key must equal the variation constant exactly, so any other key yields
     * false.
     */
    private fun isExperimentEnabled(): Boolean =
        experimentationProvider.decide(
            flagKey = RAF_MESSAGE_SHARING_METHOD_EXPERIMENT_KEY,
            user = userProvider.user()
        )
            .run { variationKey == RAF_MESSAGE_SHARING_METHOD_VARIATION_KEY }

    private companion object {
        const val RAF_MESSAGE_SHARING_METHOD_FEATURE_FLAG_KEY = "raf_imessage_experiment_flag"
        const val RAF_MESSAGE_SHARING_METHOD_EXPERIMENT_KEY = "factor_imessage_experiment"
        const val RAF_MESSAGE_SHARING_METHOD_VARIATION_KEY = "Variation"
    }
}
