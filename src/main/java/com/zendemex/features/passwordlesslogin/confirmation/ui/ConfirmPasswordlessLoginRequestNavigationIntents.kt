package com.zendemex.features.passwordlesslogin.confirmation.ui

sealed class ConfirmPasswordlessLoginRequestNavigationIntents {
    /** Open the device's mail app to find the link. */
    object OpenEmailApp : ConfirmPasswordlessLoginRequestNavigationIntents()

    object OpenErrorScreen : ConfirmPasswordlessLoginRequestNavigationIntents()
}
