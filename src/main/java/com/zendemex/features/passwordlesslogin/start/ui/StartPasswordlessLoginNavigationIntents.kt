package com.zendemex.features.passwordlesslogin.start.ui

/**
 * Where the passwordless sign-in screen leads.
 */
sealed class StartPasswordlessLoginNavigationIntents {
    /** "Check your inbox" for [email]. */
    data class OpenConfirmationScreen(val email: String, val redirectUrl: String? = null) :
        StartPasswordlessLoginNavigationIntents()

    /** The link could not be requested. */
    class OpenErrorScreen : StartPasswordlessLoginNavigationIntents()
}
