/*
 * Answers IsReactHomeEnabled by querying the react_native_homescreen feature flag each time it is
 * invoked.
 */
package com.zendemex.core.activejourney.react

import com.zendemex.featureflagapi.FeatureFlagProvider

class DefaultIsReactHomeEnabled(
    private val featureFlagProvider: FeatureFlagProvider
) : IsReactHomeEnabled {
    override fun invoke(): Boolean = featureFlagProvider.isEnabled("react_native_homescreen")
}
