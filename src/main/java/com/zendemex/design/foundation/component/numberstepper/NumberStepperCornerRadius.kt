package com.zendemex.design.foundation.component.numberstepper

import androidx.compose.ui.unit.dp

/**
 * Corner radius tokens for Number Stepper component.
 *
 */
internal object NumberStepperCornerRadius {
    // Increment button
    val incrementButton = 8.dp

    // Decrement button
    private val DecrementButton = 8.dp

    // Value input - no corner radius
    private val ValueInput = 0.dp
}
