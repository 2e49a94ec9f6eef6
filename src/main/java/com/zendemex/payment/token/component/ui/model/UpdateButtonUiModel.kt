package com.zendemex.payment.token.component.ui.model

/** The "save and update" button: its text and whether it can be pressed. */
data class UpdateButtonUiModel(
    val buttonText: String,
    val isEnabled: Boolean,
)
