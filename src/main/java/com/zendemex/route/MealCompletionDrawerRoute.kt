package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the meal completion drawer of a week.
 */
data class MealCompletionDrawerRoute(
    val weekId: String,
    val subscriptionId: String,
) : Route
