/*
 * Performance trace flow for the React Native onboarding screen.
 */
package com.zendemex.features.onboarding.tracking

import com.zendemex.performance.flow.TraceFlow

class OnboardingReactNativeTrace : TraceFlow("react_native_onboarding_screen") {
    private companion object
}
