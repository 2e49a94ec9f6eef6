package com.zendemex.features.passwordlesslogin.start.ui.model

/**
 * Work the passwordless sign-in screen asks for.
 */
sealed class StartPasswordlessLoginCommand {
    data class LoadInitialData(val email: String) : StartPasswordlessLoginCommand()

    /** Mail a magic link to [email]; after signing in it opens [redirectUrl] ("" for none). */
    data class GetLink(val email: String, val redirectUrl: String) : StartPasswordlessLoginCommand()

    sealed class Analytics : StartPasswordlessLoginCommand() {
        object SendGetLinkClickedEvent : Analytics()
    }
}
