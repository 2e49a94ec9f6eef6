package com.zendemex.navigation.compose.exception

/**
 * Thrown by [com.zendemex.navigation.compose.CompositeDestination.createRoute] when the number of
 * arguments differs from the number of route keys.
 */
class InvalidRouteArgumentsException(message: String) : IllegalArgumentException(message)
