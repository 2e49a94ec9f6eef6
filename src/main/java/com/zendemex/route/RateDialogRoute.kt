/*
 * Carries a recipe's rating state into the rating dialog; the rating callback stays on the route,
 * and the dialog's inputs sit in the serializable Data.
 */
package com.zendemex.route

import com.zendemex.navigation.Route
import java.io.Serializable

/**
 * Opens the rating dialog of a recipe; [onResult] gets the new rating.
 */
data class RateDialogRoute(
    val data: Data,
    val onResult: (rating: Int) -> Unit = {},
) : Route {
    // Holds only strings, numbers and booleans so it can be serialized; the nullable fields may be
    // absent.
    data class Data(
        val recipeId: String,
        val recipeTitle: String,
        val recipeRating: Int,
        val showComment: Boolean,
        val isCommented: Boolean,
        val recipeComment: String?,
        val recipeAuthor: String?,
        val openKeyboard: Boolean,
        val menuId: String?,
        val subscriptionId: String,
        val weekId: String,
        val originName: String,
    ) : Serializable
}
