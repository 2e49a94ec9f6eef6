package com.zendemex.route

import com.zendemex.navigation.Route
import java.io.Serializable

/**
 * Finishes a passwordless login with the parameters of the magic link the customer opened (its
 * token and the rest). Serializable, so a deep link can carry it.
 */
data class FinishPasswordlessLoginRoute(
    val magicLinkParams: Map<String, String>,
) : Route, Serializable
