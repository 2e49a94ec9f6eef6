/*
 * ForgotPasswordMiddlewareDelegate fills all four texts from string keys on LoadInitialData; EMPTY
 * holds an empty string in each.
 */
package com.zendemex.features.forgotpassword.ui.model

/**
 * Texts of the forgot-password screen.
 */
data class ForgotPasswordUIModel(
    val forgotPasswordTitle: String,
    val forgotPasswordHeader: String,
    val forgotPasswordEmailAddress: String,
    val forgotPasswordResetBtnTitle: String,
) {
    companion object {
        val EMPTY = ForgotPasswordUIModel("", "", "", "")
    }
}
