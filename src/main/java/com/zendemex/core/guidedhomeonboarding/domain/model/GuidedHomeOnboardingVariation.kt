/*
 * Guided onboarding experiment arms; the default experiment returns CONTROL for unrecognised keys.
 */
package com.zendemex.core.guidedhomeonboarding.domain.model

enum class GuidedHomeOnboardingVariation {
    CONTROL,
    GUIDED_ONBOARDING_V1_COMMS,
    GUIDED_ONBOARDING_V2_SHORT,
}
