/*
 * Reports whether the React Native active journey is on by reading the react_native_active_journey
 * feature flag on every call.
 */
package com.zendemex.core.activejourney.react

import com.zendemex.featureflagapi.FeatureFlagProvider

class DefaultIsReactActiveJourneyEnabled(
    private val featureFlagProvider: FeatureFlagProvider
) : IsReactActiveJourneyEnabled {

    override fun invoke(): Boolean =
        featureFlagProvider.isEnabled("react_native_active_journey")
}
