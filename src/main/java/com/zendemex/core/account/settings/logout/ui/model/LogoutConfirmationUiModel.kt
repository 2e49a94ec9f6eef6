package com.zendemex.core.account.settings.logout.ui.model

/**
 * Texts of the logout confirmation dialog.
 */
data class LogoutConfirmationUiModel(
    val title: String,
    val content: String,
    val positiveButtonText: String,
    val negativeButtonText: String,
)
