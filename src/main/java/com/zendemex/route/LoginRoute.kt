package com.zendemex.route

import com.zendemex.navigation.Route
import java.io.Serializable

/**
 * Opens the login screen.
 */
sealed class LoginRoute : Route, Serializable {
    /** Logs in, then restarts the app on [restartParam]'s tab (none: the default tab). */
    data class Default(val restartParam: RestartParam? = null) : LoginRoute()

    /** Logs in and returns the result to the caller. */
    data class ForResult(val isFromOnboarding: Boolean = false) : LoginRoute()

    data class RestartParam(val targetTab: MainRoute.NavigationTabId) : Serializable
}
