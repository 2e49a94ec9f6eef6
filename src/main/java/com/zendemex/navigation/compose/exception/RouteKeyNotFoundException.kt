package com.zendemex.navigation.compose.exception

/**
 * Thrown by [com.zendemex.navigation.compose.CompositeDestination.createRoute] for an argument
 * whose name is not one of the destination's route keys.
 */
class RouteKeyNotFoundException(message: String) : IllegalArgumentException(message)
