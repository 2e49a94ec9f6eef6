package com.zendemex.features.passwordlesslogin.finish.ui

import com.zendemex.navigation.Route
import com.zendemex.support.mvi.Intent

/**
 * Finishing a magic-link sign-in: the link's parameters, and how it ended.
 */
sealed class FinishPasswordlessLoginIntent : Intent {
    data class LoginWithMagicLinkParams(val magicLinkParams: Map<String, String>) : FinishPasswordlessLoginIntent()

    /** A customer was already signed in; the link is not used. */
    object UserAlreadyAuthenticated : FinishPasswordlessLoginIntent()

    /** Signed in; [route] is the page the link asked to open, if any. */
    data class LoginWithMagicLinkSucceeded(val route: Route?) : FinishPasswordlessLoginIntent()

    object LoginWithMagicLinkFailed : FinishPasswordlessLoginIntent()
}
