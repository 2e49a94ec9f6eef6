package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the screen that tells the program has closed its enrollments.
 */
data object LoyaltyProgramEnrollmentsClosedRoute : Route
