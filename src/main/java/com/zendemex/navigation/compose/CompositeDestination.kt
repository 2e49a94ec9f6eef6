/*
 * Builds a navigation route template from a name, ordered path keys and optional query keys, then
 * fills it with concrete values. The template is computed once, lazily. createRoute gets arguments
 * from the subclass through routeArguments, checks their count and names against the keys, and
 * puts each value in its placeholder.
 */
package com.zendemex.navigation.compose

import androidx.navigation.NavType
import com.zendemex.navigation.compose.exception.InvalidRouteArgumentsException
import com.zendemex.navigation.compose.exception.RouteKeyNotFoundException

/**
 * This Composite route allows the creation of routes for compose navigation with optional and
 * dynamic route argument keys (arguments which remain inside a route, not as a query param).
 */
abstract class CompositeDestination<RouteParams, ScreenParams> : Destination<RouteParams, ScreenParams> {

    /**
     * Required keys, appended in this order as "/{key}" path segments.
     */
    abstract val routeKeys: List<String>
    /**
     * Optional keys become "key={key}" query parameters; with the default empty list the route has
     * no "?".
     */
    open val optionalRouteKeys: List<String> = emptyList()

    /**
     * Lazy, so that subclass overrides of name and the key lists are set before the template is
     * built. With name "recipe", keys [id] and optional [tab], it is "recipe/{id}?tab={tab}".
     */
    override val route: String by lazy {
        name + formatRouteArgs()
    }

    abstract fun routeArguments(input: RouteParams?): List<RouteArgument<*>>

    /**
     * With the template above and arguments id=42 and tab="info", the result is
     * "recipe/42?tab=info". The count check runs before any substitution, so a wrong count throws
     * without a partial route.
     */
    open fun createRoute(params: RouteParams): String {
        var route = route
        val arguments = routeArguments(params)
        validateArgumentsSize(arguments)
        arguments
            .forEach { arg ->
                val name = arg.name
                val defaultValue = arg.defaultValue
                validateArgumentName(name)
                // The value is written with toString(), so a null value becomes the text "null";
                // replace swaps every occurrence of the placeholder.
                route = route.replace("{${name}}", defaultValue.toString())
            }
        return route
    }

    private fun formatRouteArgs(): String {
        val args = StringBuilder()
        StringBuilder().apply {
            for (arg in routeKeys) {
                append("/{$arg}")
            }
            args.append(this)
        }
        if (optionalRouteKeys.isNotEmpty()) {
            args.append("?")
        }
        // Query parameters are separated by "&": "recipe/{id}?tab={tab}&page={page}".
        args.append(optionalRouteKeys.joinToString("&") { "$it={$it}" })
        return args.toString()
    }

    /**
     * Checks only that the number of arguments equals the number of required plus optional keys
     * combined.
     */
    private fun validateArgumentsSize(arguments: List<RouteArgument<*>>) {
        if (arguments.size != routeKeys.size + optionalRouteKeys.size) {
            throw InvalidRouteArgumentsException(
                "Route arguments (${arguments.joinToString { it.name }}) " +
                    "do not match all specified route keys (${routeKeys.joinToString()}) " +
                    "or optional route keys (${optionalRouteKeys.joinToString()})."
            )
        }
    }

    /**
     * A name passes if it appears in either list.
     */
    private fun validateArgumentName(name: String) {
        if (routeKeys.contains(name).not() && optionalRouteKeys.contains(name).not()) {
            throw RouteKeyNotFoundException(
                "Argument $name was not specified as a route key (${routeKeys.joinToString()}) " +
                    "or optional route key (${optionalRouteKeys.joinToString()})."
            )
        }
    }

    data class RouteArgument<T>(
        val name: String,
        val navType: NavType<T>,
        val defaultValue: T
    )
}
