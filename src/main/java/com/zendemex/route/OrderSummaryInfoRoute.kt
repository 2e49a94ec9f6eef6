package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Shows the order summary information dialog of a week.
 */
data class OrderSummaryInfoRoute(
    val weekId: String,
    val subscriptionId: String,
    val title: String,
    val body: String,
    val presetName: String,
    val primary: String,
    val secondary: String,
) : Route
