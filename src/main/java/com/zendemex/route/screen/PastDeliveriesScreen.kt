package com.zendemex.route.screen

import com.zendemex.navigation.Screen

/**
 * The past deliveries screen; [startOnDeliveriesTab] opens it on its deliveries tab.
 */
data class PastDeliveriesScreen(val startOnDeliveriesTab: Boolean = false) : Screen
