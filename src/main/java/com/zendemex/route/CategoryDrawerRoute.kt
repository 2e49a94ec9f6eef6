package com.zendemex.route

import com.zendemex.navigation.Route
import java.io.Serializable

/**
 * Opens the category drawer of a week; [onResult] gets the chosen category.
 */
data class CategoryDrawerRoute(
    val weekId: String,
    val subscriptionId: String,
    val onResult: (Result) -> Unit = {},
) : Route {
    data class Result(
        val parentId: String,
        val handle: String,
    ) : Serializable
}
