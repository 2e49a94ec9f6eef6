/*
 * Maps the stepper's button, icon and border colors for each state to NumberStepperColor tokens,
 * read once when the object is first accessed.
 */
package com.zendemex.design.component.numberstepper

import androidx.compose.ui.graphics.Color
import com.zendemex.design.foundation.component.numberstepper.NumberStepperColor

object ZestNumberStepperDefaults {
    val ButtonEnabledColor: Color = NumberStepperColor.backgroundDefault
    val ButtonDisabledColor: Color = NumberStepperColor.backgroundDisabled
    val ButtonPressedColor: Color = NumberStepperColor.backgroundPressed
    /**
     * StepperButtonState uses this as the default focused button color.
     */
    val ButtonHoverColor: Color = NumberStepperColor.backgroundHover
    val IconEnabledColor: Color = NumberStepperColor.foregroundDefault
    val IconDisabledColor: Color = NumberStepperColor.foregroundDisabled
    val BorderColor: Color = NumberStepperColor.borderDefault
    val BorderDisabledColor: Color = NumberStepperColor.borderDisabled
}
