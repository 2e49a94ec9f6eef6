package com.zendemex.features.loyaltyprogram.onboarding.ui.view

/** The second page's parts, in the order they come in. */
enum class AnimationStep {
    LOGO,
    STEP1,
    STEP2,
    STEP3,
    STEP4,
}
