/*
 * Tells whether the isolated product card is in use by checking a single feature flag.
 */
package com.zendemex.core.productcard.provider

import com.zendemex.core.productcard.api.provider.IsolateProductCardUsageProvider
import com.zendemex.featureflagapi.FeatureFlagProvider

@Suppress("MaxLineLength")
data class DefaultIsolateProductCardUsageProvider(
    private val featureFlagProvider: FeatureFlagProvider
) : IsolateProductCardUsageProvider {
    /**
     * Each call asks the flag provider again, and this class caches no result.
     */
    override fun invoke() = featureFlagProvider.isEnabled(FEATURE_NAME)

    private companion object {
        private const val FEATURE_NAME = "prod_2871_isolate_product_card"
    }
}
