/*
 * Models three button states, each pairing an enabled flag with background, icon and border colors
 * from ZestNumberStepperDefaults; the pressed and focused colors fall back to the shared defaults
 * unless a state passes its own.
 */
package com.zendemex.design.component.numberstepper

import androidx.compose.ui.graphics.Color

sealed class StepperButtonState(
    val enabled: Boolean,
    val pressedButtonColor: Color = ZestNumberStepperDefaults.ButtonPressedColor,
    val defaultButtonColor: Color,
    val iconColor: Color,
    val borderColor: Color,
    val focusedButtonColor: Color = ZestNumberStepperDefaults.ButtonHoverColor,
) {
    /**
     * Passes the pressed color explicitly, and it is the same value as the constructor default.
     */
    data object Enabled : StepperButtonState(
        true,
        ZestNumberStepperDefaults.ButtonPressedColor,
        ZestNumberStepperDefaults.ButtonEnabledColor,
        ZestNumberStepperDefaults.IconEnabledColor,
        ZestNumberStepperDefaults.BorderColor,
    )

    data object Disabled : StepperButtonState(
        false,
        defaultButtonColor = ZestNumberStepperDefaults.ButtonDisabledColor,
        iconColor = ZestNumberStepperDefaults.IconDisabledColor,
        borderColor = ZestNumberStepperDefaults.BorderDisabledColor,
    )

    /**
     * Uses the same colors as Disabled but keeps enabled set to true.
     */
    data object Deactivated : StepperButtonState(
        true,
        defaultButtonColor = ZestNumberStepperDefaults.ButtonDisabledColor,
        iconColor = ZestNumberStepperDefaults.IconDisabledColor,
        borderColor = ZestNumberStepperDefaults.BorderDisabledColor,
    )
}
