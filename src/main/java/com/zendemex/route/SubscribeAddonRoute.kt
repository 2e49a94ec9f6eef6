package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Subscribes to an add-on of a week; [onQuantityChange] gets the new and previous quantities.
 */
data class SubscribeAddonRoute(
    val addonRecipeId: String,
    val weekId: String,
    val subscriptionId: String,
    val screenOrigin: String,
    val funnelOrigin: String,
    val onQuantityChange: (quantity: Int, prevQuantity: Int) -> Unit,
) : Route
