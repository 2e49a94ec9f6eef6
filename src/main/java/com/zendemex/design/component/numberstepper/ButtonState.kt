package com.zendemex.design.component.numberstepper

/**
 * The state of a legacy stepper button: whether it reacts, and how opaque its content is drawn.
 */
enum class ButtonState(val enabled: Boolean, val contentAlpha: Float) {
    Enabled(enabled = true, contentAlpha = 1f),
    Disabled(enabled = false, contentAlpha = 0.4f),
}
