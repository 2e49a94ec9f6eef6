package com.zendemex.sharingpanel.ui.model

import androidx.compose.ui.text.input.TextFieldValue

/**
 * One email field of the sharing panel: what was typed, its state and feedback, its trailing icon
 * and the text of the link that removes it.
 */
data class EmailInputUiModel(
    val email: TextFieldValue,
    val placeholder: String,
    val emailInputState: EmailInputState,
    val feedbackMessage: String?,
    val trailingIcon: InputTrailingIcon?,
    val removeInputButtonText: String,
    val isInputEnabled: Boolean = true,
    val isLoading: Boolean = false,
)
