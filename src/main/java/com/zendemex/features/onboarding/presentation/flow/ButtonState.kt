package com.zendemex.features.onboarding.presentation.flow

/**
 * Which of a page's two CTA buttons shows the page's action: the filled primary one or the
 * outlined secondary one.
 */
enum class ButtonState {
    PRIMARY,
    SECONDARY
}
