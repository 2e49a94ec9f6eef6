package com.zendemex.features.onboarding.domain

import com.zendemex.featureflagapi.FeatureFlagProvider

/**
 * Chooses the onboarding carousel: the React Native OnboardingStack when the flag is on, the
 * native [com.zendemex.features.onboarding.presentation.flow.OnboardingFlowFragment] otherwise.
 */
class IsOnboardingReactNativeEnabled(
    private val statsigFeatureFlagProvider: FeatureFlagProvider,
) {
    /**
     * True only when the "react_native_onboarding" flag is enabled.
     */
    operator fun invoke(): Boolean =
        statsigFeatureFlagProvider.isEnabled("react_native_onboarding")
}
