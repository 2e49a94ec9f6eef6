package com.zendemex.design.component.numberstepper

/**
 * The state of a legacy stepper button: whether it reacts, and how opaque its content is drawn. A deactivated
 * button is drawn faded but still reacts, so a tap at a limit can be told why nothing is added.
 */
enum class ButtonState(val enabled: Boolean, val contentAlpha: Float) {
    Enabled(enabled = true, contentAlpha = 1f),
    Disabled(enabled = false, contentAlpha = 0.4f),
    Deactivated(enabled = true, contentAlpha = 0.4f),
}
