package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the loyalty program opt-in drawer.
 */
data class LoyaltyProgramOptInDrawerRoute(
    val onOpenDrawerSuccess: () -> Unit = {},
) : Route
