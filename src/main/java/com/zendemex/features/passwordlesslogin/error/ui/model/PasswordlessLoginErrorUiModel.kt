package com.zendemex.features.passwordlesslogin.error.ui.model

/**
 * Texts of the screen shown when a magic link could not be requested or used.
 */
data class PasswordlessLoginErrorUiModel(
    val title: String,
    val message: String,
    val requestNewLinkButtonText: String,
) {
    companion object {
        val EMPTY = PasswordlessLoginErrorUiModel("", "", "")
    }
}
