/*
 * Performance trace flow for the native onboarding screen.
 */
package com.zendemex.features.onboarding.tracking

import com.zendemex.performance.flow.TraceFlow

class OnboardingFlowTrace : TraceFlow("native_onboarding_screen") {
    private companion object
}
