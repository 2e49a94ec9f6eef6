/*
 * Answers IsApproovEnabled by asking the feature flag provider for the "approov" key on every
 * invocation, so nothing is cached here.
 */
package com.zendemex.approov

import com.zendemex.approov.api.IsApproovEnabled
import com.zendemex.featureflagapi.FeatureFlagProvider
import javax.inject.Inject

/**
 * Reads the "approov" feature flag.
 */
class DefaultIsApproovEnabled @Inject constructor(
    private val featureFlagProvider: FeatureFlagProvider,
) : IsApproovEnabled {
    override fun invoke(): Boolean = featureFlagProvider.isEnabled(FLAG_KEY)

    private companion object {
        const val FLAG_KEY = "approov"
    }
}
