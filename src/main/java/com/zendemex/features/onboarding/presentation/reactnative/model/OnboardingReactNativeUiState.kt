package com.zendemex.features.onboarding.presentation.reactnative.model

import android.os.Bundle
import com.zendemex.react.api.ReactModules

/**
 * State of the React Native onboarding screen. It is loading until the React bridge is up and the
 * start properties of the OnboardingStack are built; [analyticsSessionId] arrives separately.
 */
data class OnboardingReactNativeUiState(
    val isLoading: Boolean = true,
    val properties: Bundle? = null,
    val analyticsSessionId: String? = null,
) {
    /** The React view can be shown once the properties were built, which needs a running bridge. */
    val isReactBridgeInitialized: Boolean
        get() = !isLoading && properties != null

    val initialModule: ReactModules
        get() = ReactModules.ONBOARDING_STACK

    /** The built properties, with the analytics session id added once it is known. */
    val initialProperties: Bundle?
        get() = properties?.let { built ->
            Bundle(built).apply {
                analyticsSessionId?.let { putString(OnboardingReactNativePropertyBuilder.KEY_ANALYTICS_SESSION_ID, it) }
            }
        }

    /** True while Sprig has not yet been told about this install's first app open. */
    val sendSprigFirstAppOpenEvent: Boolean
        get() = properties?.getBoolean(OnboardingReactNativePropertyBuilder.KEY_SPRIG_FIRST_APP_OPEN_SENT, true) == false
}
