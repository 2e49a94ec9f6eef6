package com.zendemex.route.screen

import com.zendemex.navigation.Screen

/**
 * The menu tab of a customer without an active plan.
 */
data object ReactivationMyMenuScreen : Screen
