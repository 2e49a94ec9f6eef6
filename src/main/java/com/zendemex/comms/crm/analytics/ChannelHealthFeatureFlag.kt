/*
 * Tells whether CRM channel problems may be reported, from the crm_channel_health_tracking feature
 * flag.
 */
package com.zendemex.comms.crm.analytics

import com.zendemex.featureflagapi.FeatureFlagProvider
import javax.inject.Inject

/**
 * Whether CRM channel problems are reported.
 */
internal class ChannelHealthFeatureFlag @Inject constructor(
    private val featureFlagProvider: FeatureFlagProvider,
) {
    /**
     * Asks the provider on every call; nothing is cached here.
     */
    fun isEnabled(): Boolean = featureFlagProvider.isEnabled(FLAG_KEY)

    private companion object {
        const val FLAG_KEY = "crm_channel_health_tracking"
    }
}
