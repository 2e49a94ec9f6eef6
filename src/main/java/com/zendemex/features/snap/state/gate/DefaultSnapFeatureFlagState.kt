/*
 * Reports whether the SNAP gate is on by asking the injected feature flag provider about one fixed
 * key on every read, with no caching.
 */
package com.zendemex.features.snap.state.gate

import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.snap.state.api.domain.gate.SnapFeatureFlagState

public class DefaultSnapFeatureFlagState(
    private val statsigFeatureFlagProvider: FeatureFlagProvider,
) : SnapFeatureFlagState {

    override val isEnabled: Boolean
        get() = statsigFeatureFlagProvider.isEnabled(SNAP_IN_CART_FF_KEY)

    private companion object {
        private const val SNAP_IN_CART_FF_KEY = "temp_cce-3434_snap_in_cart"
    }
}
