package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the nutrition card of a recipe.
 */
data class NutritionalCardActivityRoute(
    val screenName: String,
    val recipeId: String,
    val recipeName: String,
    val deliveryDateId: String,
    val subscriptionId: String,
) : Route
