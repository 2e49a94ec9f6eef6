package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the loyalty challenge hub.
 */
data object LoyaltyChallengeRoute : Route
