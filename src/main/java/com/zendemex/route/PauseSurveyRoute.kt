package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the pause survey of a week, entered from [source].
 */
data class PauseSurveyRoute(
    val source: String,
    val subscriptionId: String,
    val weekId: String,
    val loyalty: Int,
    val customerId: String,
    val productFamilyHandle: String,
) : Route
