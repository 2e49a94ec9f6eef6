/*
 * LoadInitialData fetches the texts, ValidateEmail checks the typed address, ResetPassword sends
 * the request, and LogScreenViewed records the screen view.
 */
package com.zendemex.features.forgotpassword.ui.model

/**
 * Work the forgot-password screen asks for.
 */
sealed class ForgotPasswordCommand {
    data class LoadInitialData(val email: String) : ForgotPasswordCommand()
    data class ValidateEmail(val email: String) : ForgotPasswordCommand()
    data class ResetPassword(val email: String) : ForgotPasswordCommand()

    sealed class Analytics : ForgotPasswordCommand() {
        object LogScreenViewed : Analytics()
    }
}
