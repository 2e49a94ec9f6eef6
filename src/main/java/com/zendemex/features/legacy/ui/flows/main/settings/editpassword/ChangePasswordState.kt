package com.zendemex.features.legacy.ui.flows.main.settings.editpassword

/**
 * The change-password form: field errors, the backend's refusal, progress, and whether it is done.
 */
data class ChangePasswordState(
    val currentPasswordError: String? = null,
    val newPasswordError: String? = null,
    val errorMessage: String? = null,
    val isLoading: Boolean = false,
    val isDone: Boolean = false,
)
