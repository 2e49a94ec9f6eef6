package com.zendemex.design.foundation.component.numberstepper

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Inner padding of the stepper's buttons, large and small.
 */
public object NumberStepperSpacing {
    public val lgPadding: Dp = 8.dp
    public val smPadding: Dp = 4.dp
}
