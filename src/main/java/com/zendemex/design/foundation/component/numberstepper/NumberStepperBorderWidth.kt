package com.zendemex.design.foundation.component.numberstepper

import androidx.compose.ui.unit.dp

/**
 * Border width tokens for Number Stepper component.
 *
 */
internal object NumberStepperBorderWidth {
    // Default border width
    val default = 1.dp

    /**
     * Every state matches default at 1.dp, so the border width stays the same across states.
     */
    private val hover = 1.dp
    private val pressed = 1.dp
    private val disabled = 1.dp
}
