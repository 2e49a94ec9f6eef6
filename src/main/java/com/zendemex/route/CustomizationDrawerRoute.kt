/*
 * Route to a customization drawer that reports an added product's SKU through onAddClicked.
 */
package com.zendemex.route

import com.zendemex.navigation.Route

data class CustomizationDrawerRoute(
    val recipeId: String,
    val recipePosition: Int,
    val weekId: String,
    val subscriptionId: String,
    val onAddClicked: (productSku: String) -> Unit
) : Route
