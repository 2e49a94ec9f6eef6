/*
 * Lists the work that ConfirmPasswordlessLoginMiddlewareDelegate runs; each command is answered
 * with events of ConfirmPasswordlessLoginEvent. The Analytics subtypes go as one group to the
 * analytics middleware.
 */
package com.zendemex.features.passwordlesslogin.confirmation.ui.model

/**
 * Work the "check your inbox" screen asks for.
 */
sealed class ConfirmPasswordlessLoginCommand {
    object StartTimer : ConfirmPasswordlessLoginCommand()
    data class LoadInitialData(val email: String) : ConfirmPasswordlessLoginCommand()
    object CheckEmailApp : ConfirmPasswordlessLoginCommand()
    /**
     * A null redirectUrl is sent to the use case as an empty string.
     */
    data class ResendEmail(val email: String, val redirectUrl: String?) : ConfirmPasswordlessLoginCommand()

    /**
     * Sealed, so the delegate handles every analytics command with one is-check.
     */
    sealed class Analytics : ConfirmPasswordlessLoginCommand() {
        object ResendEmailClicked : Analytics()
        object ResendEmailConfirmationClosed : Analytics()
    }
}
