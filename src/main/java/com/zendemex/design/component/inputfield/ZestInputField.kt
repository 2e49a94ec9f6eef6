/*
 * Wraps Material's OutlinedTextField in a Column, with supporting text below it, in two forms. One
 * takes a plain String; the other takes a TextFieldValue, resolves alias arguments and builds its
 * trailing icon from an IconConfiguration. Both use labelSlot for the floating label,
 * SupportingText for the line underneath, and toTextFieldColors, which maps a ColorConfiguration
 * onto Material's outlined field colours. Both are always single-line and use the Zest body text
 * style.
 */
package com.zendemex.design.component.inputfield

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * A text field with a floating [label], an optional [placeholder] and, below it, the
 * [supportingText] (an error message when [isError]). A read-only field shows its value without
 * letting the user change it. Colours come from [colorConfiguration].
 */
@Composable
fun ZestInputField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    colorConfiguration: ColorConfiguration = ColorConfiguration.Default,
    supportingText: String? = null,
    placeholder: String? = null,
    isError: Boolean = false,
    isReadOnly: Boolean = false,
    enabled: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailingIcon: (@Composable () -> Unit)? = null,
    inputFieldTestTag: InputFieldTestTag = InputFieldTestTag(),
) {
    // The caller's modifier sizes the Column, while the field itself fills the Column's width.
    Column(modifier = modifier) {
        // The placeholder slot is built only for a non-null placeholder; a null placeholder leaves
        // the slot empty.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth().testTag(inputFieldTestTag.inputField),
            enabled = enabled,
            readOnly = isReadOnly,
            textStyle = ZestTextStyle.bodyMediumRegular,
            label = labelSlot(label),
            placeholder = placeholder?.let { { Text(it) } },
            trailingIcon = trailingIcon,
            isError = isError,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            colors = colorConfiguration.toTextFieldColors(),
        )
        SupportingText(supportingText, isError, colorConfiguration, inputFieldTestTag)
    }
}

/**
 * The same field for a [TextFieldValue], for callers that keep the selection and composition
 * along with the text. Its [trailingIcon] is an [IconConfiguration] button. assistiveText is
 * another name for [supportingText], error for [isError]; disabled = true is enabled = false.
 */
@Composable
fun ZestInputField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    colorConfiguration: ColorConfiguration = ColorConfiguration.Default,
    supportingText: String? = null,
    placeholder: String? = null,
    isError: Boolean = false,
    isReadOnly: Boolean = false,
    enabled: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailingIcon: IconConfiguration? = null,
    inputFieldTestTag: InputFieldTestTag = InputFieldTestTag(),
    assistiveText: String? = null,
    error: Boolean? = null,
    disabled: Boolean? = null,
) {
    // error overrides isError whenever it is set: error = false with isError = true shows no
    // error. The same value also colours the supporting text.
    val showsError = error ?: isError
    Column(modifier = modifier) {
        // enabled comes from disabled, inverted, when disabled is set: disabled = true gives
        // false, and disabled = null falls back to enabled.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth().testTag(inputFieldTestTag.inputField),
            enabled = disabled?.not() ?: enabled,
            readOnly = isReadOnly,
            textStyle = ZestTextStyle.bodyMediumRegular,
            label = labelSlot(label),
            placeholder = placeholder?.let { { Text(it) } },
            trailingIcon = trailingIcon?.let { icon ->
                {
                    // The trailing icon is a Material IconButton that runs the configuration's
                    // onClick. Its colour comes from the trailing icon colours set in
                    // toTextFieldColors.
                    IconButton(onClick = icon.onClick) {
                        Icon(imageVector = icon.imageVector, contentDescription = icon.contentDescription)
                    }
                }
            },
            isError = showsError,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            colors = colorConfiguration.toTextFieldColors(),
        )
        // A non-null assistiveText replaces supportingText even when it is empty, and an empty
        // value then hides the line.
        SupportingText(assistiveText ?: supportingText, showsError, colorConfiguration, inputFieldTestTag)
    }
}

/** An empty label draws no label slot, so the field has no floating label. */
private fun labelSlot(label: String): (@Composable () -> Unit)? =
    if (label.isEmpty()) null else { { Text(label) } }

/** The supporting text below the field, in the error colour when [isError]; nothing if empty. */
@Composable
private fun SupportingText(
    supportingText: String?,
    isError: Boolean,
    colors: ColorConfiguration,
    inputFieldTestTag: InputFieldTestTag,
) {
    // Null or empty text draws nothing, so no node with the supporting text tag exists for tests
    // to find.
    if (!supportingText.isNullOrEmpty()) {
        // Small text, inset from the start by small_2 and from the field by extraSmall. The colour
        // switches to the error feedback colour only when the field shows an error.
        Text(
            text = supportingText,
            style = ZestTextStyle.bodyExtraSmallRegular,
            color = if (isError) colors.errorFeedbackColor else colors.feedbackColor,
            modifier = Modifier
                .padding(start = ZestSpacing.small_2, top = ZestSpacing.extraSmall)
                .testTag(inputFieldTestTag.supportingText),
        )
    }
}

/**
 * Maps the Zest colours onto Material's outlined field slots, with some slots sharing one token.
 * The error cursor uses the error border colour, and the leading and trailing icons share one
 * disabled colour. The unfocused label uses the placeholder colour, while the focused label uses
 * labelColor.
 */
@Composable
private fun ColorConfiguration.toTextFieldColors(): TextFieldColors =
    TextFieldDefaults.outlinedTextFieldColors(
        textColor = textColor,
        disabledTextColor = disabledTextColor,
        cursorColor = cursorColor,
        errorCursorColor = errorBorderColor,
        focusedBorderColor = focusedBorderColor,
        unfocusedBorderColor = unfocusedBorderColor,
        disabledBorderColor = disabledBorderColor,
        errorBorderColor = errorBorderColor,
        leadingIconColor = leadingIconColor,
        disabledLeadingIconColor = disabledIconColor,
        errorLeadingIconColor = errorLeadingIconColor,
        trailingIconColor = trailingIconColor,
        disabledTrailingIconColor = disabledIconColor,
        errorTrailingIconColor = errorTrailingIconColor,
        focusedLabelColor = labelColor,
        unfocusedLabelColor = placeholderColor,
        disabledLabelColor = disabledLabelColor,
        errorLabelColor = errorLabelColor,
        placeholderColor = placeholderColor,
        disabledPlaceholderColor = disabledHintColor,
    )
