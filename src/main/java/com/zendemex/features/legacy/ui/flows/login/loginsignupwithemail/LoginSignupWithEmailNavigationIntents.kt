/*
 * Destinations that the effect handler and the fragment hand to LoginSignupWithEmailNavigator. The
 * email is nullable in two of them, though this screen always supplies a string.
 */
package com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail

/**
 * Where the email sign-in screen leads.
 */
sealed class LoginSignupWithEmailNavigationIntents {
    data class OpenNextScreen(
        val hasSubscriptions: Boolean,
        val shouldShowGuestHomeRevamp: Boolean,
    ) : LoginSignupWithEmailNavigationIntents()

    data class OpenForgotPassword(val email: String?) : LoginSignupWithEmailNavigationIntents()

    data class OpenWebView(val url: String, val title: String) : LoginSignupWithEmailNavigationIntents()

    data class OpenPasswordlessLogin(val email: String?) : LoginSignupWithEmailNavigationIntents()
}
