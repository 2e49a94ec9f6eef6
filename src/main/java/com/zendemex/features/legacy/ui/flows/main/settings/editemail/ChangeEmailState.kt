package com.zendemex.features.legacy.ui.flows.main.settings.editemail

/**
 * The change-email form: field errors, the backend's refusal, progress, and whether it is done.
 */
data class ChangeEmailState(
    val currentEmail: String = "",
    val emailError: String? = null,
    val passwordError: String? = null,
    val errorMessage: String? = null,
    val isLoading: Boolean = false,
    val isDone: Boolean = false,
)
