package com.zendemex.route.screen

import com.zendemex.navigation.Screen

/**
 * The past deliveries page of my deliveries.
 */
data object PastDeliveriesRedirectScreen : Screen
