package com.zendemex.cartrevamp

import com.zendemex.featureflagapi.FeatureFlagProvider

/** The revamped cart follows the `cart_revamp` feature of the app configuration. */
class DefaultCartRevampFeatureFlagState(
    private val featureFlagProvider: FeatureFlagProvider,
) : CartRevampFeatureFlagState {
    override fun isEnabled(): Boolean = featureFlagProvider.isEnabled(FLAG_KEY)

    private companion object {
        const val FLAG_KEY = "cart_revamp"
    }
}
