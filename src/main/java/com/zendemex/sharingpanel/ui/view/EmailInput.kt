/*
 * Renders one email entry row: an optional underlined remove link above a design-system input
 * field whose label, feedback text, colors, trailing icon, enabled flag and error flag all come
 * from EmailInputUiModel. The text is held locally and reset whenever a new model arrives. Each
 * edit updates it and is forwarded through onChangeInput. The field asks for focus shortly after
 * it first appears, and losing focus with text reports through onUnfocusInput. Private helpers map
 * the input state to a color set and the trailing icon to a click action.
 */
package com.zendemex.sharingpanel.ui.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextDecoration
import com.zendemex.design.component.inputfield.ColorConfiguration
import com.zendemex.design.component.inputfield.IconConfiguration
import com.zendemex.design.component.inputfield.ZestInputField
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.sharingpanel.ui.model.EmailInputState
import com.zendemex.sharingpanel.ui.model.EmailInputUiModel
import com.zendemex.sharingpanel.ui.model.InputTrailingIcon
import kotlinx.coroutines.delay

@Suppress("FunctionNaming")
@Composable
fun EmailInput(
    model: EmailInputUiModel,
    showRemoveButton: Boolean,
    onRemoveInput: () -> Unit,
    onChangeInput: (TextFieldValue) -> Unit,
    onClearInput: () -> Unit,
    onUnfocusInput: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on model, so each new model instance discards locally typed text and restarts from
    // model.email; between models, edits show at once without waiting for the caller.
    var email by remember(model) { mutableStateOf(model.email) }
    val focusRequester = remember { FocusRequester() }

    // A constant key means this runs once while the composable stays in composition, not on every
    // recomposition, and focus is requested 200 ms after the first composition.
    LaunchedEffect(true) {
        delay(200)
        focusRequester.requestFocus()
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        // The remove link is shown only when the caller allows it; tapping it just calls
        // onRemoveInput.
        if (showRemoveButton) {
            Text(
                text = AnnotatedString(
                    model.removeInputButtonText,
                    SpanStyle(textDecoration = TextDecoration.Underline)
                ),
                modifier = Modifier
                    .clickable { onRemoveInput() }
                    .padding(bottom = ZestSpacing.extraExtraSmall),
                color = Functional.primary600,
                style = ZestTextStyle.bodyExtraSmallBold
            )
        }

        // onUnfocusInput is called only when the field is unfocused while its local text is
        // non-empty, so leaving an empty field triggers nothing.
        ZestInputField(
            value = email,
            onValueChange = {
                email = it
                onChangeInput(it)
            },
            label = model.placeholder,
            assistiveText = model.feedbackMessage,
            colorConfiguration = getColorConfiguration(model.emailInputState),
            trailingIcon = getTrailingIcon(model, onClearInput),
            placeholder = model.placeholder,
            disabled = !model.isInputEnabled,
            error = model.emailInputState is EmailInputState.Error,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = ZestSpacing.extraSmall)
                .focusRequester(focusRequester)
                .onFocusChanged { focusState ->
                    if (!focusState.isFocused && email.text.isNotEmpty()) onUnfocusInput()
                }
        )
    }
}

/**
 * The icon depends on model.email rather than the local text, so it shows only after the caller
 * has pushed a model with non-empty text.
 */
@Composable
private fun getTrailingIcon(model: EmailInputUiModel, onClearInput: () -> Unit): IconConfiguration? =
    if (model.trailingIcon != null && model.email.text.isNotEmpty()) {
        // An empty or null content description is passed as null.
        IconConfiguration(
            imageVector = model.trailingIcon.icon,
            contentDescription = model.trailingIcon.contentDescription.takeUnless { it.isNullOrEmpty() },
            onClick = { getClickAction(model.trailingIcon, onClearInput) }
        )
    } else {
        // With no icon in the model, or empty model text, the field gets no trailing icon.
        null
    }

/**
 * Only Success gets its own colors; both error kinds keep the default colors, and error styling
 * comes from the separate error flag.
 */
private fun getColorConfiguration(state: EmailInputState): ColorConfiguration =
    when (state) {
        is EmailInputState.Success -> ColorConfiguration.Success
        EmailInputState.Default, EmailInputState.Error.Server, EmailInputState.Error.Validation ->
            ColorConfiguration.Default
    }

private fun getClickAction(trailingIcon: InputTrailingIcon, onClearInput: () -> Unit) {
    // Clear runs the caller's clear callback; the Success icon does nothing when tapped.
    when (trailingIcon) {
        is InputTrailingIcon.Clear -> onClearInput()
        is InputTrailingIcon.Success -> Unit
    }
}
