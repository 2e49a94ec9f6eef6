package com.zendemex.features.passwordlesslogin.finish

import com.zendemex.navigation.Route

sealed class FinishPasswordlessLoginNavigationIntents {
    /** Signed in: continue on [route], or on the main screen. */
    data class OpenNextScreen(val route: Route?) : FinishPasswordlessLoginNavigationIntents()

    /** The link could not be used. */
    object OpenErrorScreen : FinishPasswordlessLoginNavigationIntents()
}
