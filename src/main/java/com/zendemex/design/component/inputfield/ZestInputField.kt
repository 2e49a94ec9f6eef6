package com.zendemex.design.component.inputfield

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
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
    val colors = colorConfiguration
    Column(modifier = modifier) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth().testTag(inputFieldTestTag.inputField),
            enabled = enabled,
            readOnly = isReadOnly,
            textStyle = ZestTextStyle.bodyMediumRegular,
            label = { Text(label) },
            placeholder = placeholder?.let { { Text(it) } },
            trailingIcon = trailingIcon,
            isError = isError,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = colors.textColor,
                disabledTextColor = colors.disabledTextColor,
                cursorColor = colors.cursorColor,
                errorCursorColor = colors.errorBorderColor,
                focusedBorderColor = colors.focusedBorderColor,
                unfocusedBorderColor = colors.unfocusedBorderColor,
                disabledBorderColor = colors.disabledBorderColor,
                errorBorderColor = colors.errorBorderColor,
                leadingIconColor = colors.leadingIconColor,
                disabledLeadingIconColor = colors.disabledIconColor,
                errorLeadingIconColor = colors.errorLeadingIconColor,
                trailingIconColor = colors.trailingIconColor,
                disabledTrailingIconColor = colors.disabledIconColor,
                errorTrailingIconColor = colors.errorTrailingIconColor,
                focusedLabelColor = colors.labelColor,
                unfocusedLabelColor = colors.placeholderColor,
                disabledLabelColor = colors.disabledLabelColor,
                errorLabelColor = colors.errorLabelColor,
                placeholderColor = colors.placeholderColor,
                disabledPlaceholderColor = colors.disabledHintColor,
            ),
        )
        if (!supportingText.isNullOrEmpty()) {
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
}
