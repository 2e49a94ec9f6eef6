package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Asks whether to skip or unsubscribe a subscribed add-on of a week.
 */
data class SkipOrUnsubscribeAddonSubscriptionRoute(
    val addonId: String,
    val weekId: String,
    val subscriptionId: String,
    val orderDayLabel: String,
    val funnelOrigin: String,
    val onUnSubscribeClicked: () -> Unit,
    val onSkipClicked: (quantity: Int) -> Unit,
) : Route
