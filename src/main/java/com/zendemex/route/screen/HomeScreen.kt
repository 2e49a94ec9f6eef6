package com.zendemex.route.screen

import com.zendemex.navigation.Screen

/**
 * The React Native home tab.
 */
data object HomeScreen : Screen
