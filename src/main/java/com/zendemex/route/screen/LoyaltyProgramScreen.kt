package com.zendemex.route.screen

import com.zendemex.navigation.Screen

/**
 * The loyalty program tab.
 */
data object LoyaltyProgramScreen : Screen
