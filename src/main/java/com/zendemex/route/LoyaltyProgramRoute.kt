package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the loyalty program screen.
 */
data object LoyaltyProgramRoute : Route
