package com.zendemex.features.passwordlesslogin.confirmation.ui.model

/**
 * The "check your inbox" screen: its texts, whether a mail app can be opened, the resend state
 * (a resent link waits for the countdown before another resend) and the resend confirmation.
 */
data class ConfirmPasswordlessLoginState(
    val screenModel: ConfirmPasswordlessLoginScreenModel,
    val isResendingEmail: Boolean,
    val passwordLessLoginImprovementEnabled: Boolean,
    val canOpenEmailApp: Boolean,
    val isLoginRequestResent: Boolean,
    val loginRequestResentConfirmation: LoginRequestResentConfirmation?,
    val isLoginRequestFailed: Boolean,
) {
    /** The request failed and the error screen has not been opened for it yet. */
    val openErrorScreen: Boolean
        get() = isLoginRequestFailed

    /** Resending is possible when no resend runs and the countdown after the last one ended. */
    val canResendEmail: Boolean
        get() = !isResendingEmail && !isLoginRequestResent

    data class LoginRequestResentConfirmation(
        val title: String,
        val message: String,
        val buttonText: String,
    )

    companion object {
        val EMPTY = ConfirmPasswordlessLoginState(
            screenModel = ConfirmPasswordlessLoginScreenModel.EMPTY,
            isResendingEmail = false,
            passwordLessLoginImprovementEnabled = false,
            canOpenEmailApp = false,
            isLoginRequestResent = false,
            loginRequestResentConfirmation = null,
            isLoginRequestFailed = false
        )
    }
}
