package com.zendemex.navigation

import android.app.Activity

/**
 * Sends a [Route] to the navigator registered for its type. Callers need no activity: the
 * coordinator uses the activity that is on screen.
 */
interface RouteCoordinator {

    /**
     * Opens [route] now when called on the main thread, otherwise as soon as the main thread is
     * free.
     */
    fun navigateTo(route: Route)

    /**
     * Opens [routeProvider] from [callingActivity], or from the activity on screen when it is null.
     * With [immediateExecution] false the navigation is posted to the main thread even when the
     * caller is on it, so it runs after the current work (a click handler, a stream) has finished.
     */
    fun route(
        routeProvider: Route,
        callingActivity: Activity? = null,
        immediateExecution: Boolean = true,
    )
}
