package com.zendemex.route.screen

import com.zendemex.navigation.Screen

/**
 * The account settings tab.
 */
data object AccountSettingsScreen : Screen
