package com.zendemex.navigation.compose

/**
 * Destination without route arguments; its route is its name.
 */
abstract class DefaultDestination<ScreenParams> : Destination<Unit, ScreenParams> {

    override val route by lazy { name }

    /**
     * RouteParams is Unit, so the created route is always just the name.
     */
    open fun createRoute(params: Unit) =
        route
}
