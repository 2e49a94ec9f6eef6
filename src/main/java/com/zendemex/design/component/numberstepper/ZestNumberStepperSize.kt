/*
 * Gives each stepper size, large or small, a fixed Dp value.
 */
package com.zendemex.design.component.numberstepper

import androidx.compose.ui.unit.Dp

sealed class ZestNumberStepperSize(val value: Dp) {
    data object Large : ZestNumberStepperSize(LargeSize)
    data object Small : ZestNumberStepperSize(SmallSize)
}
