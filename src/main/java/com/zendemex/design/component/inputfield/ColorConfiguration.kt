/*
 * Groups the colors an input field needs for its normal, error and disabled looks into one
 * immutable value, filled from the InputFieldColor tokens. Callers pick one of the two presets or
 * build their own, and can derive variants with the data class copy function. Nine fields have
 * token defaults, so a preset only has to state the fourteen colors that change the look.
 */
package com.zendemex.design.component.inputfield

import androidx.compose.ui.graphics.Color
import com.zendemex.design.foundation.component.inputfield.InputFieldColor

/**
 * The constructor requires every normal-state and error-state color except errorBorderColor, while
 * the cursor, hint and disabled colors fall back to shared tokens. Being a data class, two
 * configurations with equal colors compare equal.
 */
data class ColorConfiguration (
    val textColor: Color,
    val focusedBorderColor: Color,
    val unfocusedBorderColor: Color,
    val feedbackColor: Color,
    val placeholderColor: Color,
    val labelColor: Color,
    val trailingIconColor: Color,
    val leadingIconColor: Color,
    val errorFocusedBorderColor: Color,
    val errorFeedbackColor: Color,
    val errorPlaceholderColor: Color,
    val errorLabelColor: Color,
    val errorTrailingIconColor: Color,
    val errorLeadingIconColor: Color,
    val errorBorderColor: Color = InputFieldColor.borderNegativeDefault,
    val cursorColor: Color = InputFieldColor.cursor,
    val disabledTextColor: Color = InputFieldColor.textDisabled,
    val disabledBorderColor: Color = InputFieldColor.borderDisabled,
    val disabledFeedbackColor: Color = InputFieldColor.hintDisabled,
    val enabledHintColor: Color = InputFieldColor.hintDefault,
    val disabledHintColor: Color = InputFieldColor.hintDisabled,
    val disabledIconColor: Color = InputFieldColor.iconDisabled,
    val disabledLabelColor: Color = InputFieldColor.labelInactiveDisabled
) {
    /**
     * Both presets take the constructor defaults, so they share the same cursor, hint, disabled
     * and error border colors.
     */
    companion object {
        /**
         * In this preset, feedbackColor and the default enabledHintColor both resolve to
         * hintDefault, and the placeholder uses the inactive label token.
         */
        val Default = ColorConfiguration(
            textColor = InputFieldColor.textDefault,
            focusedBorderColor = InputFieldColor.borderFocused,
            unfocusedBorderColor = InputFieldColor.borderDefault,
            feedbackColor = InputFieldColor.hintDefault,
            placeholderColor = InputFieldColor.labelInactiveDefault,
            labelColor = InputFieldColor.labelActiveDefault,
            trailingIconColor = InputFieldColor.iconDefault,
            leadingIconColor = InputFieldColor.iconDefault,
            errorFocusedBorderColor = InputFieldColor.borderNegativeFocused,
            errorFeedbackColor = InputFieldColor.hintNegativeDefault,
            errorPlaceholderColor = InputFieldColor.labelInactiveDefault,
            errorLabelColor = InputFieldColor.labelActiveNegativeDefault,
            errorTrailingIconColor = InputFieldColor.iconNegativeDefault,
            errorLeadingIconColor = InputFieldColor.iconNegativeDefault
        )

        /**
         * This preset differs from Default only in the border, feedback, label and icon colors,
         * which use the positive tokens. Its text, placeholder and error colors are the same as
         * Default, so an error state looks identical under either preset.
         */
        val Success = ColorConfiguration(
            textColor = InputFieldColor.textDefault,
            focusedBorderColor = InputFieldColor.borderPositiveFocused,
            unfocusedBorderColor = InputFieldColor.borderPositiveDefault,
            feedbackColor = InputFieldColor.hintPositiveDefault,
            placeholderColor = InputFieldColor.labelInactiveDefault,
            labelColor = InputFieldColor.labelActivePositiveDefault,
            trailingIconColor = InputFieldColor.iconPositiveDefault,
            leadingIconColor = InputFieldColor.iconPositiveDefault,
            errorFocusedBorderColor = InputFieldColor.borderNegativeFocused,
            errorFeedbackColor = InputFieldColor.hintNegativeDefault,
            errorPlaceholderColor = InputFieldColor.labelInactiveDefault,
            errorLabelColor = InputFieldColor.labelActiveNegativeDefault,
            errorTrailingIconColor = InputFieldColor.iconNegativeDefault,
            errorLeadingIconColor = InputFieldColor.iconNegativeDefault
        )
    }
}
