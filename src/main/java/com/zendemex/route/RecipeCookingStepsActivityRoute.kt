package com.zendemex.route

import com.zendemex.navigation.Route
import java.io.Serializable

/**
 * Opens the cooking steps of a recipe. Serializable, so a deep link can carry it.
 */
data class RecipeCookingStepsActivityRoute(
    val recipeId: String,
    val weekId: String,
    val subscriptionId: String,
    val showRatingInCookingDoneScreen: Boolean,
) : Route, Serializable
