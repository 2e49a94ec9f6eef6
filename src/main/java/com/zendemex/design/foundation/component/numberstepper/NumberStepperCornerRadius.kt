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
    private val decrementButton = 8.dp

    // Value input - no corner radius
    private val valueInput = 0.dp
}
