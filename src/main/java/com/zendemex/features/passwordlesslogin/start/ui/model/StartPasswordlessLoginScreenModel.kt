package com.zendemex.features.passwordlesslogin.start.ui.model

import com.zendemex.design.component.button.ZestButtonState

/**
 * Texts of the passwordless sign-in screen and the state of its button.
 */
data class StartPasswordlessLoginScreenModel(
    val title: String,
    val message: String,
    val emailHint: String,
    val buttonText: String,
    val emailButtonState: ZestButtonState,
) {
    companion object {
        val EMPTY = StartPasswordlessLoginScreenModel("", "", "", "", ZestButtonState.Enabled)
    }
}
