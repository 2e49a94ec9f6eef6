/*
 * Error screen state, which starts not loading and with the blank EMPTY texts.
 */
package com.zendemex.features.passwordlesslogin.error.ui.model

data class PasswordlessLoginErrorState(
    val isLoading: Boolean = false,
    val content: PasswordlessLoginErrorUiModel = PasswordlessLoginErrorUiModel.EMPTY,
)
