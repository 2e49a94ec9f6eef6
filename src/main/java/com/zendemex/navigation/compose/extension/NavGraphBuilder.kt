/*
 * Registers typed destinations in a Navigation Compose graph. Each public add overload passes a
 * destination, its screen parameters and a list of navigation arguments to addDestination.
 * addDestination registers a composable screen or a dialog, depending on the destination's
 * container. Composite destinations derive their arguments from routeArguments, and they get
 * default values only when start parameters are given.
 */
package com.zendemex.navigation.compose.extension

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.navArgument
import com.zendemex.navigation.compose.CompositeDestination
import com.zendemex.navigation.compose.DefaultDestination
import com.zendemex.navigation.compose.Destination

/**
 * See [addDestination].
 */

public fun <ScreenParams> NavGraphBuilder.add(
    destination: DefaultDestination<ScreenParams>,
    screenParams: ScreenParams,
) {
    // A DefaultDestination is registered with the empty argument list, since addDestination
    // defaults args to emptyList().
    addDestination(destination, screenParams)
}

/**
 * See [addDestination].
 */
public fun <RouteParams, ScreenParams> NavGraphBuilder.add(
    destination: CompositeDestination<RouteParams, ScreenParams>,
    screenParams: ScreenParams,
) {
    // Without start parameters, the arguments are declared with a name and type but no default
    // value.
    addDestination(destination, screenParams, args = destination.toNavArguments())
}

/**
 * See [addDestination].
 */
public fun <RouteParams, ScreenParams> NavGraphBuilder.add(
    destination: CompositeDestination<RouteParams, ScreenParams>,
    startParams: RouteParams,
    screenParams: ScreenParams,
) {
    // The startParams provide each argument's default value.
    addDestination(destination, screenParams, args = destination.toNavArguments(startParams))
}

private fun <RouteParams, ScreenParams> NavGraphBuilder.addDestination(
    destination: Destination<RouteParams, ScreenParams>,
    params: ScreenParams,
    args: List<NamedNavArgument> = emptyList(),
) {
    val route = destination.route
    // The lambda is built once and shared by both branches. Inside with(destination), the
    // destination's Content receives the screen parameters.
    val content: @Composable () -> Unit = { with(destination) { Content(params) } }

    // Only the Dialog branch passes DialogProperties, which are read from the container itself.
    when (val container = destination.container) {
        is Destination.Container.Screen -> addScreen(route, content, args)
        is Destination.Container.Dialog -> addDialog(
            route,
            content,
            args,
            container.dialogProperties
        )
    }
}

private fun NavGraphBuilder.addScreen(
    route: String,
    content: @Composable () -> Unit,
    args: List<NamedNavArgument>,
) {
    composable(
        route = route,
        arguments = args,
    ) {
        content()
    }
}

private fun NavGraphBuilder.addDialog(
    route: String,
    content: @Composable () -> Unit,
    args: List<NamedNavArgument>,
    dialogProperties: DialogProperties,
) {
    dialog(
        route = route,
        arguments = args,
        dialogProperties = dialogProperties,
    ) {
        content()
    }
}

/**
 * Passing null to routeArguments gives pairs of name and type, which become arguments without
 * defaults.
 */
private fun <RouteParams, ScreenParams> CompositeDestination<RouteParams, ScreenParams>.toNavArguments(): List<NamedNavArgument> {
    return routeArguments(null).map { (name, type) ->
        navArgument(name) { this.type = type }
    }
}

private fun <RouteParams, ScreenParams> CompositeDestination<RouteParams, ScreenParams>.toNavArguments(
    defaultParams: RouteParams,
): List<NamedNavArgument> {
    // Each name, type and default value from routeArguments becomes one argument.
    return routeArguments(defaultParams).map { (name, type, defaultValue) ->
        navArgument(name) {
            this.type = type
            this.defaultValue = defaultValue
        }
    }
}
