/*
 * Reports whether the React Native profile tab is switched on by asking the feature flag provider
 * for its flag.
 */
package com.zendemex.features.account.settings.ui.reactnative

import com.zendemex.featureflagapi.FeatureFlagProvider

class IsAccountSettingsReactNativeEnabled(
    private val statsigFeatureFlagProvider: FeatureFlagProvider,
) {
    operator fun invoke(): Boolean =
        statsigFeatureFlagProvider.isEnabled("react_native_profile_tab")
}
